/*
 * Ties the zxing CameraManager to the surface's life. startPreview sets previewWanted and opens
 * the driver, handing it the holder only once surfaceCreated has set surfaceReady. A camera opened
 * before the surface existed is closed and opened again when the surface appears. The driver
 * closes when the surface goes away or the view detaches, and previewWanted lets the next
 * surfaceCreated start it again. A failed open is logged and sent to cameraNotFound at most once,
 * and frames reach an onPreviewFrame that does nothing at this level.
 */
package com.briteren.curato.camera.view;

import android.content.Context;
import android.graphics.PointF;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.google.zxing.DecodeHintType;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.client.android.camera.open.OpenCamera;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * Camera preview on a SurfaceView. startPreview opens the camera (when a surface exists it also
 * shows on it) and streams the frames to onPreviewFrame, which subclasses use: CuratoCameraView
 * decodes QR codes with qrCodeReader and looks for faces. A device without a camera is reported
 * once to the listener's cameraNotFound.
 */
public class QRCodeReaderView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public static final String TAG = QRCodeReaderView.class.getName();

    protected CameraManager cameraManager;
    protected QRCodeReader qrCodeReader;
    /**
     * Only the UTF-8 character set hint is set, in the constructor.
     */
    protected Map<DecodeHintType, Object> decodeHints;
    protected boolean qrDecodingEnabled = true;
    protected OnQRCodeReadListener onQRCodeReadListener;

    /**
     * True from surfaceCreated until surfaceDestroyed; it decides whether openDriver gets the
     * holder or null.
     */
    private boolean surfaceReady;
    /**
     * startPreview sets this and stopPreview clears it; surfaceCreated uses it to resume a preview
     * that was asked for before the surface existed or that was lost with it.
     */
    private boolean previewWanted;
    /**
     * Keeps cameraNotFound to a single call for the view's life, however many opens fail.
     */
    private boolean cameraMissingReported;

    public QRCodeReaderView(Context context) {
        this(context, null);
    }

    public QRCodeReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cameraManager = new CameraManager(context);
        cameraManager.setPreviewCallback(this);
        qrCodeReader = new QRCodeReader();
        decodeHints = new EnumMap<>(DecodeHintType.class);
        decodeHints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        getHolder().addCallback(this);
    }

    public void setOnQRCodeReadListener(OnQRCodeReadListener onQRCodeReadListener) {
        this.onQRCodeReadListener = onQRCodeReadListener;
    }

    public void setQRDecodingEnabled(boolean qrDecodingEnabled) {
        this.qrDecodingEnabled = qrDecodingEnabled;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public void setFrontCamera() {
        cameraManager.setPreviewCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    public void setBackCamera() {
        cameraManager.setPreviewCameraId(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    /**
     * Opens the camera if needed and starts streaming frames.
     */
    public void startPreview() {
        // The flag is set before the open, so a failed or surface-less open is tried again when
        // surfaceCreated runs.
        previewWanted = true;
        if (openCamera()) {
            cameraManager.startPreview();
        }
    }

    public void stopPreview() {
        previewWanted = false;
        cameraManager.stopPreview();
    }

    /**
     * Frames go to subclasses; a plain reader view only shows the preview.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
    }

    /**
     * Degrees the preview turns to stand upright in the current display rotation; 90 (portrait on
     * a back camera) while no camera is open.
     */
    public int getCameraDisplayOrientation() {
        OpenCamera camera = cameraManager.a;
        // With no open camera the back-camera portrait value is returned without reading the
        // display.
        if (camera == null) {
            return 90;
        }
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int degrees = 0;
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        if (camera.getFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // the front preview is mirrored
            return (360 - (camera.getOrientation() + degrees) % 360) % 360;
        }
        // Example: a back camera with orientation 90 gives 90 at rotation 0 and 0 at rotation 90;
        // adding 360 keeps the result from going negative.
        return (camera.getOrientation() - degrees + 360) % 360;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (cameraManager.e()) {
            // opened before the surface existed: open again on it
            cameraManager.closeDriver();
        }
        if (previewWanted) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Only an open camera is turned again here; a camera opened later gets its orientation
        // inside openCamera.
        if (cameraManager.e()) {
            cameraManager.setDisplayOrientation(getCameraDisplayOrientation());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // previewWanted is left as it was, so if a preview was running, it starts again on the
        // next surfaceCreated.
        cameraManager.closeDriver();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cameraManager.closeDriver();
    }

    /**
     * true when the camera is open
     */
    private boolean openCamera() {
        if (cameraManager.e()) {
            return true;
        }
        try {
            // Without a ready surface the driver opens with a null holder, and surfaceCreated
            // later reopens it on the surface.
            cameraManager.openDriver(surfaceReady ? getHolder() : null, getWidth(), getHeight());
            cameraManager.setDisplayOrientation(getCameraDisplayOrientation());
            return true;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "Can not open camera", e);
            if (!cameraMissingReported) {
                cameraMissingReported = true;
                if (onQRCodeReadListener != null) {
                    onQRCodeReadListener.cameraNotFound();
                }
            }
            return false;
        }
    }

    public interface OnQRCodeReadListener {

        void onQRCodeRead(String text, PointF[] points);

        default void QRCodeNotFoundOnCamImage() {
        }

        default void cameraNotFound() {
        }
    }
}
