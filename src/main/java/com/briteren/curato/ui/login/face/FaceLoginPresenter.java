/*
 * Declares the one action of the older face login screen: logging in with a photo file.
 */
package com.briteren.curato.ui.login.face;

import android.content.Context;

import com.briteren.curato.ui.BasePresenter;

import java.io.File;

public interface FaceLoginPresenter extends BasePresenter {

    void faceLogin(Context context, File file);
}
