/*
 * Draws green stroked rectangles over the camera preview for detected faces. setFaces with
 * Camera.Face data stores the faces and rotation, and onDraw maps each face rect into view
 * coordinates. setFaces with FaceDetector faces and a bitmap works out an eye-based box and crop
 * values, which getFaceArea later uses to cut a face region from that bitmap. onDraw draws only
 * the camera faces, and clearFaces drops both face arrays and redraws.
 */
package com.briteren.curato.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.hardware.Camera;
import android.media.FaceDetector;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.LogUtils;

public class FaceView extends View {

    private FaceDetector.Face[] faces;
    private Paint paint;
    /**
     * Divides the box coordinates computed in computeFaceRect; the area values used for cropping
     * are not divided.
     */
    private float scaleRate = 1.0f; // 缩放比率,服务于多尺寸图片匹配.

    private Camera.Face[] camFaces;

    private int previewWidth;

    private int previewHeight;

    /**
     * Reused on every draw so onDraw allocates nothing.
     */
    private Matrix matrix = new Matrix();

    private RectF faceRect = new RectF();

    private Bitmap faceBitmap;
    /**
     * view的宽高
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * 画框起点
     */
    private float faceCenterX;
    private float faceCenterY;
    private float faceRight;
    private float faceBottom;
    private int areaLeft;
    private int areaTop;
    private int areaWidth;

    private int rotation;

    public FaceView(Context context) {
        super(context);

        initPaint(context);
    }

    public FaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaint(context);
    }

    public FaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initPaint(context);
    }

    private void initPaint(Context context) {
        paint = new Paint();
        //Color的范围 0xaarrggbb
        paint.setColor(0xff00ff00);
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.STROKE);

        viewWidth = AppUtils.getScreenWidth();
        viewHeight = AppUtils.getScreenHeight();
    }

    /*
     * 设置人脸数据源,识别图片
     */
    public void setFaces(FaceDetector.Face[] faces, Bitmap bitmap) {
        // Null or empty input returns early, leaving the previous faces, bitmap and box in place.
        if (faces == null || faces.length <= 0) {
            Log.e("lina", "FaceView setFaces, faces == null");
            return;
        } else {
            Log.e("lina", "FaceView setFaces, face size = " + faces.length);
        }

        // 保存图片和人脸信息
        this.faces = faces;
        faceBitmap = bitmap;
        computeFaceRect();
        invalidate();
    }

    /*
     * 计算人脸矩形框
     */
    private void computeFaceRect() {
        PointF point = new PointF();

        FaceDetector.Face face;
        // Each non-null face overwrites the same fields, so the last one wins. Example: midpoint
        // (300, 400), eye distance 60, scaleRate 1 gives a box 240, 370 to 360, 490, and areaLeft
        // 240, areaTop 370, areaWidth 120.
        for (int i = 0; i < faces.length; i++) {
            face = faces[i];

            if (face == null) {
                continue;
            }

            face.getMidPoint(point);
            float eyeDistance = face.eyesDistance();
            float unit = eyeDistance / 2;


            //靠近眼睛的人脸vm全局变量框图
            faceCenterX = (point.x - eyeDistance) / scaleRate;
            faceCenterY = (point.y - eyeDistance + unit) / scaleRate;
            faceRight = (point.x + eyeDistance) / scaleRate;
            faceBottom = (point.y + eyeDistance + unit) / scaleRate;

            //靠近眼睛的人脸vm剪切坐标系
            areaLeft = (int) (point.x - eyeDistance);
            areaTop = (int) (point.y - eyeDistance + unit);
            areaWidth = (int) (eyeDistance * 2);
        }
    }

    public void setScaleRate(float scaleRate) {
        this.scaleRate = scaleRate;
    }

    /**
     * 清除人脸框
     */
    public void clearFaces() {
        faces = null;
        camFaces = null;
        // postInvalidate lets this be called from a non-UI thread, such as stopPreview's callers.
        this.postInvalidate();
    }

    /**
     * Returns null until setFaces has supplied a bitmap. This overwrites the areaLeft and areaTop
     * fields.
     */
    public Bitmap getFaceArea() {
        Bitmap result = null;
        if (faceBitmap != null) {

            int bmWidth = faceBitmap.getWidth();
            int bmHeight = faceBitmap.getHeight();

            //靠近眼睛的人脸剪切尺寸
            int areaWidth = this.areaWidth + 200;
            // Continuing the example: width 120 + 200 = 320 and height 512, with left 140 and top
            // 20.
            int areaHeight = (int) (areaWidth * 1.6);

            areaLeft = (int) (faceCenterX - 100.0f);
            areaTop = (int) (faceCenterY - 350.0f);

            //检查剪切坐标是否越界
            if (areaLeft < 0) {
                areaLeft = 0;
            }
            if (areaTop < 0) {
                areaTop = 0;
            }
            // The sizes are clamped before the origin is shifted, so bmWidth - areaWidth and
            // bmHeight - areaHeight are never negative. On a 640x480 bitmap the height becomes
            // 480, and since 20 + 480 > 480, top moves to 0.
            if (areaWidth > bmWidth) {
                areaWidth = bmWidth;
            }
            if (areaHeight > bmHeight) {
                areaHeight = bmHeight;
            }
            if (areaTop + areaHeight > bmHeight) {
                areaTop = bmHeight - areaHeight;
            }
            if (areaLeft + areaWidth > bmWidth) {
                areaLeft = bmWidth - areaWidth;
            }

            //截取靠近眼睛的人脸
            result = Bitmap.createBitmap(faceBitmap, areaLeft, areaTop, areaWidth, areaHeight);
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Returns early when there are no camera faces, so FaceDetector faces are never drawn
        // here.
        if (camFaces == null || camFaces.length == 0) {
            return;
        }

        // Matrix.setRotate是顺时针旋转
        // 由于前置摄像头是镜像的,所以需要mirror图像
        // mirror 2 steps: 1. scale(-1, 1); 2. postTranlate(width, 0)
        // 上面1,2的step顺序是有影响的
        matrix.setScale(-1, 1);  // mirror along y-axis  step 1

        matrix.postRotate(rotation); // camera follows clock wise, while canvas counter clock wise
        //缩放到Surface View 的大小
        matrix.postScale(viewWidth / 2000f, viewHeight / 2000f);
        matrix.postTranslate(viewWidth / 2.0f, viewHeight / 2.0f); // step 2
        canvas.save();

        matrix.postRotate(0);

        canvas.rotate(0);

        for (int i = 0; i < camFaces.length; i++) {

            // matrix to rect
            faceRect.set(camFaces[i].rect);
            LogUtils.logError("DRAW", "left：" + camFaces[i].rect.left);
            LogUtils.logError("DRAW", "top：" + camFaces[i].rect.top);
            LogUtils.logError("DRAW", "right：" + camFaces[i].rect.right);
            LogUtils.logError("DRAW", "bottom：" + camFaces[i].rect.bottom);
            LogUtils.logError("DRAW", "-------------------------------------------------------------------");
            // Under rotation, mapRect yields the axis-aligned bounding box of the mapped rect.
            matrix.mapRect(faceRect);

            // draw rect
            canvas.drawRect(faceRect, paint);
            LogUtils.logError("DRAW", "left：" + faceRect.left);
            LogUtils.logError("DRAW", "top：" + faceRect.top);
            LogUtils.logError("DRAW", "right：" + faceRect.right);
            LogUtils.logError("DRAW", "bottom：" + faceRect.bottom);
        }
        canvas.restore();
    }

    // 设置相机人脸数据、预览尺寸和旋转角度
    public void setFaces(Camera.Face[] camFaces, int previewWidth, int previewHeight, int rotation) {
        // The rotation takes effect at the next draw; previewWidth and previewHeight are stored
        // but not read by onDraw.
        this.camFaces = camFaces;
        this.rotation = rotation;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        postInvalidate();
    }


}
