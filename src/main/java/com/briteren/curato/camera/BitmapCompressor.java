/*
 * Shrinks camera bitmaps by round-tripping them through an in-memory JPEG. decodeScaled re-encodes
 * at full quality, reads only the image bounds, then decodes again with a whole-number sample size
 * so the longer side nears 240 (wide) or 360 (tall). compressToSize lowers JPEG quality in steps
 * of 10 until the encoding fits in 100 KB or quality hits 0, then decodes it at full pixel size.
 * Both methods are static, keep no state and leave the input bitmap untouched.
 */
package com.briteren.curato.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class BitmapCompressor {

    /**
     * 把图片按比例缩小到目标宽度和高度
     */
    public static Bitmap decodeScaled(Bitmap croppedImage) {
        //压缩图片
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        croppedImage.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Integer division by 1024 gives whole kilobytes, so this branch runs only when the JPEG
        // is larger than 1024 KB.
        if (baos.toByteArray().length / 1024 > 1024) {    //1M
            //重置baos即清空baos
            baos.reset();
            //重新压缩，把压缩后的数据存放到baos中
            croppedImage.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        }

        // This stream is used up by the bounds-only pass, which is why the final decode builds a
        // fresh stream over the same bytes.
        ByteArrayInputStream is = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;

        // With inJustDecodeBounds set, decodeStream returns no bitmap and only fills outWidth and
        // outHeight.
        BitmapFactory.decodeStream(is, null, newOpts);
        //图片压缩后实际显示的高宽
        newOpts.inJustDecodeBounds = false;

        float disWidth = 240.0f;
        float disHeight = 360.0f;

        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        // Worked example: a 1280x720 frame takes the width branch, so be = (int)(1280 / 240.0) =
        // 5; a 720x1280 frame takes the height branch, so be = (int)(1280 / 360.0) = 3. A square
        // image matches neither branch and keeps be = 1.
        int be = 1;
        //如果宽度最大以宽为准压缩
        if (w > h && w > disWidth) {
            be = (int) (newOpts.outWidth / disWidth);
        }
        //如果高度最大以高度为准压缩
        else if (w < h && h > disHeight) {
            be = (int) (newOpts.outHeight / disHeight);
        }
        //保证最小压缩比例为1
        if (be <= 0) {
            be = 1;
        }
        newOpts.inSampleSize = be;    //设置缩放比例
        Bitmap result = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, newOpts);
        return result;
    }

    public static Bitmap compressToSize(Bitmap croppedImage) {
        //压缩图片
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        croppedImage.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        //质量降到0后不再继续压缩
        while (baos.toByteArray().length / 1024 > 100 && options > 0) {    //100kb
            //重置baos即清空baos
            baos.reset();
            //每次都减少10
            options -= 10;
            //这里压缩options%，把压缩后的数据存放到baos中
            croppedImage.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }

        ByteArrayInputStream is = new ByteArrayInputStream(baos.toByteArray());

        // Null options means no sampling, so the result has the input's width and height and
        // differs only by JPEG loss.
        Bitmap result = BitmapFactory.decodeStream(is, null, null);
        return result;
    }

}
