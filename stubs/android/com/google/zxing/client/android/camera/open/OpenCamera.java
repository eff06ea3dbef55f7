// Stand-in for ZXing Android's OpenCamera (as bundled by QRCodeReaderView): an opened camera with
// its id and facing; a() gives the android.hardware.Camera.
package com.google.zxing.client.android.camera.open;

import android.hardware.Camera;

public final class OpenCamera {
    private final int index;
    private final Camera camera;
    private final int facing;
    private final int orientation;

    public OpenCamera(int index, Camera camera, int facing, int orientation) {
        this.index = index;
        this.camera = camera;
        this.facing = facing;
        this.orientation = orientation;
    }

    /** The camera itself. */
    public Camera a() {
        return camera;
    }

    public int getIndex() {
        return index;
    }

    public int getFacing() {
        return facing;
    }

    public int getOrientation() {
        return orientation;
    }
}
