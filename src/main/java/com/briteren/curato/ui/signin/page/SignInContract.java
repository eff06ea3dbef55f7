/*
 * Defines the sign-in page view and presenter. The view exposes its progress bar and content view
 * so the model's request can switch between them while the page data loads. It then receives
 * either a parsed SignInPageBean or an error signal.
 */
package com.briteren.curato.ui.signin.page;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.briteren.curato.bean.sign.SignInPageBean;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

public interface SignInContract {

    interface SignInView extends BaseView<SignInPresenter> {
        void showSignInPage(SignInPageBean bean);
        void showError();
        ProgressBar getProgressBar();
        View getContentView();
    }

    interface SignInPresenter extends BasePresenter {
        void loadSignInPage(Context context);
    }
}
