/*
 * Runs QR decoding and face detection on each camera preview frame of a QRCodeReaderView.
 * onPreviewFrame starts a QrDecodeTask whenever scanning is on and no decode is running. It also
 * hands the frame to scheduleFaceDetect, which starts a FaceDetectTask at most every tenth frame,
 * and only once 1.5 s have passed since startPreview. The flags scanEnabled, decodeEnabled,
 * detecting and faceFound are shared by the UI thread and both AsyncTasks. startPreview resets
 * them, and stopPreview turns scanning and decoding off. A decoded QR code stops the preview and
 * reports the text with mapped points. A face that is found again on the next detection run is
 * saved to a file and passed to OnFaceDetectedListener.
 */
package com.briteren.curato.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.hardware.Camera;
import android.media.FaceDetector;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.briteren.curato.camera.BitmapCompressor;
import com.briteren.curato.utils.FileStorageUtils;
import com.briteren.curato.utils.LogUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;

public class CuratoCameraView extends QRCodeReaderView implements CameraManager.a_2 {
    /**
     * 扫码AsyncTask
     */
    private QrDecodeTask faceTask;
    /**
     * Updated on every frame and read on the background threads, where it gives the raw frame's
     * width and height.
     */
    private Camera.Size previewSize;
    private FaceView faceView;

    /**
     * 检测人脸次数
     **/
    private int CHECK_COUNT = 3;
    private int faceHitCount = 1;
    private boolean isScanner = true;
    private int displayRotation = 0;
    /**
     * Gates face-detect scheduling and whether a finished face result is accepted.
     */
    private boolean scanEnabled = true;
    /**
     * Checked only in handleResult, once the decode has finished on the UI thread.
     */
    private boolean decodeEnabled = true;
    //当前正在处理一帧
    private boolean detecting = false;

    private FaceDetectTask faceDetectTask;
    private OnFaceDetectedListener faceListener;

    /**
     * Once set, no further face detection is scheduled until startPreview clears it.
     */
    private boolean faceFound = false;
    /**
     * Selects which rotation sequence detectFace uses.
     */
    private boolean isPad;
    private long lastStartTime;
    //预览帧数
    private int frameCount;

    public CuratoCameraView(Context context) {
        this(context, null);
    }

    public CuratoCameraView(Context context, AttributeSet attrs) {
        // The front camera is chosen before this view registers itself as the cameraManager
        // callback.
        super(context, attrs);
        setFrontCamera();
        cameraManager.a((CameraManager.a_2) this);
    }

    @Override
    public void onPreviewFrame(byte[] frame, Camera camera) {
        super.onPreviewFrame(frame, camera);
        frameCount++;
        Logger.d("帧数:" + frameCount);
        // Read on every frame so that tasks started for this frame decode it with the current
        // preview dimensions.
        previewSize = cameraManager.a.a().getParameters().getPreviewSize();
        //准备启动扫码任务
        if (isScanner && qrDecodingEnabled) {
            //判断AsyncTask是否释放，若未释放不允许进行下一次识别
            if (faceTask == null || faceTask.getStatus() != AsyncTask.Status.RUNNING) {
                //启动扫码任务
                faceTask = new QrDecodeTask(this, decodeHints);
                faceTask.execute(frame);
            }
        }
        //人脸检测相关处理
        scheduleFaceDetect(frame);
    }

    /**
     * 人脸检测相关处理
     */
    private void scheduleFaceDetect(byte[] frame) {
        Logger.d("帧数:" + frameCount);
        //预览帧数达到10才能继续检测
        if (frameCount < 10) {
            return;
        }
        //开始预览后1.5秒内不检测
        if (System.currentTimeMillis() - lastStartTime < 1500) {
            return;
        }
        //准备启动人脸检测任务
        if (frameCount % 10 != 0 || detecting || faceFound || !scanEnabled) {
            return;
        }

        //判断AsyncTask是否释放，若未释放不允许进行下一次识别
        if (faceDetectTask == null || faceDetectTask.getStatus() != AsyncTask.Status.RUNNING) {
            //启动检测任务
            LogUtils.logError("UUU", "正在运行");
            faceDetectTask = new FaceDetectTask();
            faceDetectTask.execute(frame);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // A cancelled task never reaches onPostExecute, so detecting keeps the value it had until
        // startPreview clears it.
        super.onDetachedFromWindow();
        if (faceTask != null) {
            faceTask.cancel(true);
            faceTask = null;
        }
        if (faceDetectTask != null) {
            faceDetectTask.cancel(true);
            faceDetectTask = null;
        }
    }

    /**
     * 开始预览
     */
    @Override
    public void startPreview() {
        // frameCount is left as it is, so after a restart only the 1.5 s delay and the
        // every-tenth-frame rule hold back detection.
        super.startPreview();
        //记录开始预览时间
        lastStartTime = System.currentTimeMillis();
        scanEnabled = true;
        decodeEnabled = true;
        faceFound = false;
        detecting = false;
    }

    /**
     * 停止预览
     */
    @Override
    public void stopPreview() {
        // faceFound and detecting are left unchanged; startPreview resets them.
        super.stopPreview();
        //禁用扫码和人脸检测
        scanEnabled = false;
        decodeEnabled = false;
        //清除检测框
        if (faceView != null) {
            faceView.clearFaces();
        }
    }

    /**
     * 设置展示人脸的View
     */
    public void setFaceView(FaceView mFaceView) {
        // Null is ignored, so an existing FaceView cannot be removed this way.
        if (mFaceView != null) {
            this.faceView = mFaceView;
        }
    }

    public void setIsScanner(boolean isScanner) {
        this.isScanner = isScanner;
    }
    
    public void setisPad(boolean isPad) {
        this.isPad = isPad;
    }

    /**
     * 扫码与人脸检测开关(startPreview重新打开)
     */
    public void setIsScanning(boolean isScanning) {
        scanEnabled = isScanning;
        // false also drops a decode result still running
        decodeEnabled = isScanning;
    }

    /**
     * 释放相机并取消检测任务
     */
    public void release() {
        // Stops the preview and closes the camera driver first, then cancels any running tasks.
        stopPreview();
        cameraManager.closeDriver();
        if (faceTask != null) {
            faceTask.cancel(true);
            faceTask = null;
        }
        if (faceDetectTask != null) {
            faceDetectTask.cancel(true);
            faceDetectTask = null;
        }
    }

    /**
     * 设置人脸检测回调
     */
    public void setOnFaceDetectedListener(OnFaceDetectedListener listener) {
        if (listener != null) {
            this.faceListener = listener;
        }
    }

    /**
     * 图片旋转
     */
    public Bitmap rotateBitmap(Bitmap input, int rotation, boolean isMirror) {
        // postScale runs after postRotate, so the mirror is applied to the already rotated image.
        // A 90-degree turn swaps the sides, for example 240x360 becomes 360x240. The input bitmap
        // is not recycled here.
        int imgWidth = input.getWidth();
        int imgHeight = input.getHeight();

        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        if (isMirror) {
            matrix.postScale(-1, 1);
        }

        Bitmap output = Bitmap.createBitmap(input, 0, 0, imgWidth, imgHeight, matrix, true);
        return output;
    }

    /**
     * 相机人脸回调,不做处理
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void a(Camera.Face[] faces, Camera camera) {
    }

    /**
     * 二维码解码异步任务
     */
    private class QrDecodeTask extends AsyncTask<byte[], Integer, Result> {

        /**
         * Weak references let get() return null once the referents are collected, which is why
         * decodeFrame and handleResult check for null.
         */
        private final WeakReference<QRCodeReaderView> viewRef;
        private final WeakReference<Map<DecodeHintType, Object>> hintsRef;
        private final com.dlazaro66.qrcodereaderview.b decoder;

        public QrDecodeTask(QRCodeReaderView view, Map<DecodeHintType, Object> hints) {
            this.decoder = new com.dlazaro66.qrcodereaderview.b();
            this.viewRef = new WeakReference<QRCodeReaderView>(view);
            this.hintsRef = new WeakReference<Map<DecodeHintType, Object>>(hints);
        }

        @Override
        protected Result doInBackground(byte[]... data) {
            return decodeFrame(data);
        }

        @Override
        protected void onPostExecute(Result result) {
            handleResult(result);
        }

        /**
         * 解码每帧图像
         */
        protected Result decodeFrame(byte[]... data) {
            Result result = null;
            QRCodeReaderView view = viewRef.get();
            if (view != null) {
                // Only the first byte array passed to execute is decoded.
                PlanarYUVLuminanceSource source = view.cameraManager.a(data[0], previewSize.width, previewSize.height);
                HybridBinarizer bitmap = new HybridBinarizer(source);
                BinaryBitmap binarizedBitmap = new BinaryBitmap(bitmap);

                try {
                    // If the hints map has been collected, null hints are passed to the reader.
                    result = view.qrCodeReader.decode(binarizedBitmap, hintsRef.get());
                } catch (ChecksumException e) {
                    Log.d(QRCodeReaderView.TAG, "ChecksumException", e);
                } catch (NotFoundException e) {
                    Log.d(QRCodeReaderView.TAG, "No QR Code found");
                } catch (FormatException e) {
                    Log.d(QRCodeReaderView.TAG, "FormatException", e);
                } finally {
                    // qrCodeReader.reset() runs after every attempt, whether it succeeded or threw one
                    // of the exceptions above.
                    view.qrCodeReader.reset();
                }
            }
            return result;
        }

        /**
         * 解码结果处理
         */
        protected void handleResult(Result result) {
            super.onPostExecute(result);

            // A decode that finishes after stopPreview or setIsScanning(false) is dropped here, on
            // the UI thread.
            if (!decodeEnabled) {
                return;
            }

            QRCodeReaderView view = viewRef.get();
            if (view != null && result != null && view.onQRCodeReadListener != null) {
                //扫码回调触发后，禁用扫码与人脸检测
                stopPreview();

                PointF[] transformed = mapResultPoints(view, result.getResultPoints());
                view.onQRCodeReadListener.onQRCodeRead(result.getText(), transformed);
            }
        }

        private PointF[] mapResultPoints(QRCodeReaderView view, ResultPoint[] points) {
            if (view.getCameraDisplayOrientation() != 90) {
            }
            //屏幕方向固定为竖屏
            com.dlazaro66.qrcodereaderview.a_2 screenOrientation = com.dlazaro66.qrcodereaderview.a_2.PORTRAIT;
            Point viewResolution = new Point(view.getWidth(), view.getHeight());
            Point cameraResolution = view.cameraManager.c();
            // isMirrorPreview is true exactly when cameraManager.d() returns 1.
            boolean isMirrorPreview = view.cameraManager.d() == 1;
            return decoder.a(points, isMirrorPreview, screenOrientation, viewResolution, cameraResolution);
        }

    }

    /**
     * 人脸检测任务
     */
    private class FaceDetectTask extends AsyncTask<byte[], Integer, File> {
        @Override
        protected File doInBackground(byte[]... params) {
            return detectFace(params);
        }

        @Override
        protected void onPostExecute(File file) {
            handleDetection(file);
        }

        /**
         * 每帧检测
         */
        protected File detectFace(byte[]... data) {

            // The bytes go to BitmapFactory.decodeByteArray next, so this call must return an
            // encoded image rather than raw YUV.
            byte[] yuv = YuvConverter.toImageBytes(data[0], previewSize.width, previewSize.height);

            File result = null;
            //至此，人脸检测开始;当开始进行图像处理时，禁用人脸检测，防止重复处理该帧图像
            detecting = true;

            Bitmap bitmap = BitmapFactory.decodeByteArray(yuv, 0, yuv.length);
            //图片尺寸压缩
            Bitmap BitmapSize = BitmapCompressor.decodeScaled(bitmap);
            Bitmap tempBitmap = BitmapSize;
            // android.media.FaceDetector works on RGB_565 bitmaps, hence this copy.
            Bitmap mFaceBitmap = tempBitmap.copy(Bitmap.Config.RGB_565, true);
            tempBitmap = mFaceBitmap;

            int bmWidth = tempBitmap.getWidth();
            int bmHeight = tempBitmap.getHeight();

            //对bitmap进行奇偶对齐处理
            if (bmWidth % 2 == 1) {
                Bitmap temp = Bitmap.createScaledBitmap(tempBitmap, tempBitmap.getWidth() + 1, tempBitmap.getHeight(), false);
                tempBitmap = temp;
            }

            if (bmHeight % 2 == 1) {
                Bitmap temp = Bitmap.createScaledBitmap(tempBitmap, tempBitmap.getWidth(), tempBitmap.getHeight() + 1, false);
                tempBitmap = temp;
            }

            //依次旋转四个方向检测人脸
           for (int i = 0; i < 4; i++) {

                //是否取消了异步耗时处理
                if (isCancelled()) {
                    return null;
                }

                if (isPad) {
                    tempBitmap = rotateBitmap(tempBitmap, 90*i, i == 0);
                } else {
                    tempBitmap = rotateBitmap(tempBitmap, -90, i == 0);
                }

                //准备检测,最大识别人脸数:1
                FaceDetector detector = new FaceDetector(tempBitmap.getWidth(), tempBitmap.getHeight(), 1);
                FaceDetector.Face[] faceData = new FaceDetector.Face[1];
                int findCount = detector.findFaces(tempBitmap, faceData);

                //如果识别出人脸
                if (findCount > 0) {

                    LogUtils.logError("exception", "有人脸");
                    faceHitCount++;
                    //保存bitmap到file
                    result = FileStorageUtils.saveSignature(tempBitmap);
                    File file = FileStorageUtils.compressImage(getContext(), result);
                    FileStorageUtils.deleteFile(result.getAbsolutePath());

                    tempBitmap.recycle();
                    return file;
                } else {
                    LogUtils.logError("exception", "没有人脸");
                }
            }
            LogUtils.logError("exception", "没有人脸");
            //如果4个方向都检测不到人脸,重置识人计数
            faceHitCount = 1;
            tempBitmap.recycle();
            return null;
        }

        /**
         * 人脸检测结果处理
         */
        protected void handleDetection(File result) {
            // Runs on the UI thread, so detecting is cleared only after a run completes without
            // being cancelled.
            super.onPostExecute(result);
            //该帧图像处理结束,重置为false,下帧数据将会进行接下来的人脸检测
            detecting = false;

            LogUtils.logError("Sam", "次数：" + faceHitCount);
            // Example: the first face-positive run leaves the count at 2 (no action); the second
            // leaves it at 3, which matches, so the count drops back to 1 and the file is
            // reported.
            if (faceHitCount == CHECK_COUNT) {
                faceHitCount = 1;
                if (result == null) {
                    if (faceView != null) {
                        faceView.clearFaces();
                    }

                } else {
                    // The count has already been reset, so a face result that arrives after
                    // faceFound is set or scanning is off is discarded.
                    if (faceFound || !scanEnabled)
                        return;
                    faceFound = true;
                    if (cameraManager != null)
                        cameraManager.i();
                    if (faceListener != null) {
                        faceListener.onFaceDetected(result);
                    }
                }

            }
        }
    }


    /**
     * 人脸检测回调
     */
    public interface OnFaceDetectedListener {
        /**
         * Called on the UI thread with the compressed face image file.
         */
        void onFaceDetected(File file);
    }

}
