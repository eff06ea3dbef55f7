/*
 * Starts each profile request by building a new request object from the arguments and calling
 * sendRequest at once. No state is kept between calls, and each call gets its own object.
 */
package com.briteren.curato.ui.profile;

import android.content.Context;

import com.briteren.curato.ui.DataCallback;

import java.io.File;

public class ProfileRepository {
    public void updateUserInfo(Context context, String name, String sex, String roleId,
                               String departmentId, String phone, String email, String address,
                               DataCallback<String> callback) {
        // The argument order must match UpdateUserInfoCallback's constructor. All seven fields are
        // Strings, so a swap would still compile and would send values under the wrong keys.
        UpdateUserInfoCallback userInfoCallback = new UpdateUserInfoCallback(this, context, name, sex, roleId, departmentId
                , phone, email, address, callback);
        userInfoCallback.sendRequest();
    }

    public void uploadAvatar(Context context, File avatarFile, DataCallback<String> callback) {
        AvatarUploadCallback uploadCallback = new AvatarUploadCallback(this, context, avatarFile, callback);
        uploadCallback.sendRequest();
    }

    public void changeSendStatus(Context context, String sendMessage,String sendEmail,DataCallback<String> callback){
        ChangeSendStatusCallback changeSendStatusCallback = new ChangeSendStatusCallback(this, context,sendMessage,sendEmail,callback);
        changeSendStatusCallback.sendRequest();
    }
}
