/*
 * Decodes the image file at path and writes it out again as PNG to fileName. Nothing is written if
 * decoding fails, and an I/O error is only printed.
 */
package com.briteren.curato.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩工具类
 */

public class BitmapUtils2 {


    private String[] names;



    public static void compressBitmapToFile(String path,String fileName){
        //压缩图片并保存到本地
        final Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }

        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(fileName))) {
            // PNG is lossless, so the quality value 80 has no effect on the output.
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 80, bos)) {
                bos.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
