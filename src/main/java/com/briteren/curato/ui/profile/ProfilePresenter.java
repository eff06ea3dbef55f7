/*
 * Turns profile view actions into repository calls, each with a new result callback that sends the
 * response back to the matching view method. UpdateInfoCallback handles user info and
 * AvatarCallback handles the avatar.
 */
package com.briteren.curato.ui.profile;

import android.content.Context;

import java.io.File;

public class ProfilePresenter implements ProfileContract.Presenter {
    /**
     * Package-visible so the result callbacks in this package can reach the view.
     */
    ProfileContract.View view;
    private ProfileRepository repository;

    public ProfilePresenter(ProfileContract.View view, ProfileRepository repository) {
        this.view = view;
        this.repository = repository;
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void updateUserInfo(Context context, String name, String sex, String roleId, String departmentId, String phone, String email, String address) {
        repository.updateUserInfo(context,name,sex,roleId,departmentId,phone,email,address,new UpdateInfoCallback(this));
    }

    @Override
    public void uploadAvatar(Context context, File avatarFile) {
        repository.uploadAvatar(context,avatarFile,new AvatarCallback(this));
    }
}
