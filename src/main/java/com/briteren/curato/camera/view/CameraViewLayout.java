/*
 * Hosts the camera preview as a FrameLayout. It inflates R.layout.view_camera into itself and
 * keeps the CuratoCameraView found under R.id.camera_view. On every measure pass outside the
 * layout editor, it calls startPreview before measuring whenever cameraManager.e() returns false.
 */
package com.briteren.curato.camera.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.briteren.curato.R;

public class CameraViewLayout extends FrameLayout {

    private CuratoCameraView cameraView;

    public CuratoCameraView getCuratoCameraView() {
        return cameraView;
    }

    public CameraViewLayout(@NonNull Context context) {
        this(context, null);
    }

    public CameraViewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // attachToRoot is true, so the inflated views become children of this layout, and the
        // findViewById call that follows can find them.
        LayoutInflater.from(context).inflate(R.layout.view_camera, this, true);
        cameraView = (CuratoCameraView) findViewById(R.id.camera_view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The layout editor has no camera, so it only measures here.
        if (this.isInEditMode()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        } else {
            //相机未打开时先开始预览
            if (!cameraView.cameraManager.e()) {
                cameraView.startPreview();
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }
}
