/*
 * Defines the profile screen's presenter actions: a user-info update with seven string fields and
 * an avatar upload from a File. It also defines the view callbacks that receive each raw result
 * string.
 */
package com.briteren.curato.ui.profile;

import android.content.Context;

import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

import java.io.File;

public interface ProfileContract {
    interface Presenter extends BasePresenter{
        void updateUserInfo(Context context, String name, String sex, String roleId,
                            String departmentId, String phone, String email, String address);

        void uploadAvatar(Context context, File avatarFile);
    }

    interface View extends BaseView {
        void onUserInfoUpdated(String result);

        void onAvatarUpdated(String result);
    }
}
