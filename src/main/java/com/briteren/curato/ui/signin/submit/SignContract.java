/*
 * Defines the sign-in submission screen. The presenter submits a sign-in record with location,
 * time, text fields and attachment files, and loads one record's detail by id. The view hears of a
 * successful submit and shows a loaded SignDetailBean.
 */
package com.briteren.curato.ui.signin.submit;

import android.content.Context;

import com.briteren.curato.bean.sign.SignDetailBean;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

import java.io.File;
import java.util.List;

public interface SignContract {

    interface SignView extends BaseView<SignPresenter> {
        void showSignInSuccess();

        void showDetail(SignDetailBean data);
    }

    interface SignPresenter extends BasePresenter {
        void submitSignIn(Context context, String client, String location, String longitude, String latitude,
                          String recordTime, String detail, String remarks, List<File> attachments);

        void loadDetail(Context context, String id);
    }
}
