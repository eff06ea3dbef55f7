// Stand-in for ZXing Android's CameraManager (as bundled by QRCodeReaderView), with the obfuscated
// member names the app uses. The host has no camera: openDriver() finds none and throws an
// IOException, so the reader view takes its "camera not found" path; everything else is then a
// harmless no-op. If a camera is reported (e.g. one added to Robolectric's ShadowCamera), it is
// opened and previewed through android.hardware.Camera.
package com.google.zxing.client.android.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.client.android.camera.open.OpenCamera;

import java.io.IOException;

public final class CameraManager {

    /** Told of faces the camera's own face detection finds. */
    public interface a_2 {
        void a(Camera.Face[] faces, Camera camera);
    }

    /** The opened camera, or null while closed. */
    public OpenCamera a;

    private int requestedCameraId = -1;
    private int displayOrientation;
    private a_2 faceListener;
    private Camera.PreviewCallback previewCallback;
    private Point cameraResolution;
    private boolean previewing;

    public CameraManager(Context context) {
    }

    /** Sets the face-detection listener. */
    public synchronized void a(a_2 listener) {
        this.faceListener = listener;
        if (a != null) {
            applyFaceListener(a.a());
        }
    }

    public synchronized void setPreviewCallback(Camera.PreviewCallback callback) {
        this.previewCallback = callback;
        if (a != null && previewing) {
            a.a().setPreviewCallback(callback);
        }
    }

    public synchronized void setDisplayOrientation(int degrees) {
        this.displayOrientation = degrees;
        if (a != null) {
            a.a().setDisplayOrientation(degrees);
        }
    }

    /** Camera to open: a Camera.CameraInfo facing (0 back, 1 front); -1 for the first back camera. */
    public synchronized void setPreviewCameraId(int cameraId) {
        this.requestedCameraId = cameraId;
    }

    /** The requested camera (1 = front, whose preview is mirrored). */
    public synchronized int d() {
        return requestedCameraId;
    }

    /** Whether a camera is open. */
    public synchronized boolean e() {
        return a != null;
    }

    /**
     * Opens the camera and shows its preview in the holder.
     *
     * @throws IOException when the device has no camera (always on this host) or it cannot be opened
     */
    public synchronized void openDriver(SurfaceHolder holder, int viewWidth, int viewHeight) throws IOException {
        if (a != null) {
            return;
        }
        int count = Camera.getNumberOfCameras();
        if (count <= 0) {
            throw new IOException("No camera found on this device");
        }
        // The id is matched against each camera's facing here, and with no match camera 0 is
        // opened; ZXing's OpenCameraInterface takes a non-negative id as a camera index.
        int wantedFacing = requestedCameraId >= 0 ? requestedCameraId : Camera.CameraInfo.CAMERA_FACING_BACK;
        int index = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wantedFacing) {
                index = i;
                break;
            }
        }
        Camera.getCameraInfo(index, info);
        Camera camera;
        try {
            camera = Camera.open(index);
        } catch (RuntimeException e) {
            throw new IOException("Camera " + index + " could not be opened", e);
        }
        if (camera == null) {
            throw new IOException("Camera " + index + " could not be opened");
        }
        a = new OpenCamera(camera, info.facing, info.orientation);
        // The camera's current preview size is kept as it is here; ZXing's CameraManager picks and
        // sets a preview size and other parameters through its configuration manager.
        Camera.Size size = camera.getParameters().getPreviewSize();
        cameraResolution = size != null ? new Point(size.width, size.height) : new Point(viewHeight, viewWidth);
        camera.setDisplayOrientation(displayOrientation);
        applyFaceListener(camera);
        if (holder != null) {
            camera.setPreviewDisplay(holder);
        }
    }

    public synchronized void closeDriver() {
        if (a != null) {
            stopPreview();
            a.a().release();
            a = null;
            cameraResolution = null;
        }
    }

    public synchronized void startPreview() {
        if (a != null && !previewing) {
            a.a().setPreviewCallback(previewCallback);
            a.a().startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (a != null && previewing) {
            a.a().setPreviewCallback(null);
            a.a().stopPreview();
            previewing = false;
        }
    }

    /** Stops the preview (no more frames). */
    public void i() {
        stopPreview();
    }

    /** Size of the camera frames, or null while closed. */
    public synchronized Point c() {
        return cameraResolution;
    }

    /** A luminance source over the Y plane of one preview frame. */
    public PlanarYUVLuminanceSource a(byte[] data, int width, int height) {
        return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
    }

    private void applyFaceListener(Camera camera) {
        final a_2 listener = faceListener;
        camera.setFaceDetectionListener(listener == null ? null : listener::a);
    }
}
