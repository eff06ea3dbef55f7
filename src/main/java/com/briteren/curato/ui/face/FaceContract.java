package com.briteren.curato.ui.face;

import android.content.Context;

import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

import java.io.File;

/**
 * Contract for uploading a face image. The view receives the server reply as the face URL.
 */
public interface FaceContract {

    interface View extends BaseView<Presenter> {

        void showFaceUrl(String faceUrl);
    }

    interface Presenter extends BasePresenter {

        void uploadFace(Context context, boolean isUrl, String url, File file);
    }

}
