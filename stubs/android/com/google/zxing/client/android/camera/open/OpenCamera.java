// Stand-in for ZXing Android's OpenCamera (as bundled by QRCodeReaderView): an opened camera with
// its facing and orientation; a() gives the android.hardware.Camera.
package com.google.zxing.client.android.camera.open;

import android.hardware.Camera;

public final class OpenCamera {
    private final Camera camera;
    /**
     * An int here; ZXing's OpenCamera gives a CameraFacing enum.
     */
    private final int facing;
    private final int orientation;

    public OpenCamera(Camera camera, int facing, int orientation) {
        this.camera = camera;
        this.facing = facing;
        this.orientation = orientation;
    }

    /** The camera itself. */
    public Camera a() {
        return camera;
    }

    public int getFacing() {
        return facing;
    }

    public int getOrientation() {
        return orientation;
    }
}
