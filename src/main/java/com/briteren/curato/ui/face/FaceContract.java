package com.briteren.curato.ui.face;

import android.content.Context;

import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

import java.io.File;

/**
 * Contract for uploading a face image. The view receives the server reply as the face URL. The
 * screen (GetFaceActivity) implements FacePresenter and calls FaceView, which FacePresenter (the
 * class) implements.
 */
public interface FaceContract {

    interface FacePresenter extends BaseView<Object> {

        void showFaceUrl(String faceUrl);
    }

    interface FaceView extends BasePresenter {

        void uploadFace(Context context, boolean isUrl, String url, File file);
    }

}
