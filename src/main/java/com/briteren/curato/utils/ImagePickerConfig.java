package com.briteren.curato.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.briteren.curato.R;
import com.lzy.imagepicker.c_2;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;

/**
 * 照片选择工具
 */

public class ImagePickerConfig {

    /**
     * Each call to c_2.a() is followed by setting the same flags that createPicker sets, so the
     * outcome does not depend on which factory ran before.
     */
    public static c_2 createDefaultPicker() {
        c_2 imagePicker = c_2.a();
        imagePicker.a(new GlideImageLoader2());   //设置图片加载器
        imagePicker.c(false);
        imagePicker.b(false);
        imagePicker.d(false);
        imagePicker.a(true);
        return imagePicker;
    }

    /**
     * All four size values below are 500; change them together if a different square size is
     * wanted.
     */
    public static c_2 createPicker(boolean saveRectangle) {
        c_2 imagePicker = c_2.a();
        imagePicker.a(new GlideImageLoader2());   //设置图片加载器
        imagePicker.c(saveRectangle);
        imagePicker.b(true);
        imagePicker.d(true);
        imagePicker.a(CropImageView.c.RECTANGLE);
        imagePicker.a(false);
        imagePicker.d(500);
        imagePicker.e(500);
        imagePicker.b(500);
        imagePicker.c(500);
        return imagePicker;
    }

    /**
     * The path is wrapped in a File, so it must be a local file path. The width and height
     * arguments are not used.
     */
    public static class GlideImageLoader2 implements com.lzy.imagepicker.b.a_2 {

        @Override
        public void a(Activity activity, String path, ImageView imageView, int width, int height) {
            com.bumptech.glide.Glide.with(activity)
                    .load(new File(path))                       //设置图片路径
                    .placeholder(R.mipmap.default_image)
                    .error(R.mipmap.default_image)
                    .centerCrop()
                    .crossFade()
                    .into(imageView);
        }

        /**
         * Left empty because this loader keeps no fields of its own.
         */
        @Override
        public void a() {
        }
    }
}
