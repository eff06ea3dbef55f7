// Stand-in for QRCodeReaderView's point transformer (obfuscated name com.dlazaro66.qrcodereaderview.b):
// maps points found in a camera frame to view coordinates, turning the frame for portrait screens
// and flipping it for a mirrored (front camera) preview.
package com.dlazaro66.qrcodereaderview;

import android.graphics.Point;
import android.graphics.PointF;

import com.google.zxing.ResultPoint;

public class b {

    /**
     * @param points           points in camera-frame pixels
     * @param isMirrorPreview  true when the preview is shown mirrored
     * @param orientation      how the screen is held (always portrait)
     * @param viewSize         size of the preview view
     * @param cameraResolution size of the camera frame (width along the sensor's long side)
     */
    public PointF[] a(ResultPoint[] points, boolean isMirrorPreview, a_2 orientation,
                      Point viewSize, Point cameraResolution) {
        if (points == null) {
            return new PointF[0];
        }
        PointF[] out = new PointF[points.length];
        for (int i = 0; i < points.length; i++) {
            ResultPoint p = points[i];
            if (p == null) {
                continue;
            }
            float x = p.getX();
            float y = p.getY();
            // The orientation argument is ignored here, so every frame is turned as for portrait;
            // the library handles landscape frames separately.
            if (viewSize != null && cameraResolution != null
                    && cameraResolution.x > 0 && cameraResolution.y > 0) {
                // Portrait: the frame is turned a quarter clockwise, its rows become the view's columns.
                float vx = (cameraResolution.y - y) * viewSize.x / (float) cameraResolution.y;
                float vy = x * viewSize.y / (float) cameraResolution.x;
                x = vx;
                y = vy;
                if (isMirrorPreview) {
                    x = viewSize.x - x;
                }
            }
            out[i] = new PointF(x, y);
        }
        return out;
    }
}
