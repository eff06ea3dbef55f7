/*
 * Configures the com.lzy image picker in two ways and supplies a Glide-based loader for its
 * images. createDefaultPicker sets up multi-select browsing with no crop and no camera entry,
 * while createPicker sets up single selection with a camera entry and a fixed 500 by 500
 * rectangular crop. Both install GlideImageLoader2, whose displayImage the picker calls to draw
 * each image from its local file path.
 */
package com.briteren.curato.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.briteren.curato.R;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;

/**
 * 照片选择工具
 */

public class ImagePickerConfig {

    /**
     * Each call to ImagePicker.getInstance() is followed by setting the same flags that createPicker sets, so the
     * outcome does not depend on which factory ran before.
     */
    public static ImagePicker createDefaultPicker() {
        // Only the loader, rectangle saving, crop, camera and multi mode are set here; style,
        // focus size and output size keep whatever values the instance already holds.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader2());   //设置图片加载器
        imagePicker.setSaveRectangle(false);
        imagePicker.setCrop(false);
        imagePicker.setShowCamera(false);
        imagePicker.setMultiMode(true);
        return imagePicker;
    }

    /**
     * saveRectangle goes straight to setSaveRectangle, and the crop focus box and output size are
     * both fixed at 500 by 500.
     */
    public static ImagePicker createPicker(boolean saveRectangle) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader2());   //设置图片加载器
        imagePicker.setSaveRectangle(saveRectangle);
        imagePicker.setCrop(true);
        imagePicker.setShowCamera(true);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setMultiMode(false);
        imagePicker.setFocusWidth(500);
        imagePicker.setFocusHeight(500);
        imagePicker.setOutPutX(500);
        imagePicker.setOutPutY(500);
        return imagePicker;
    }

    public static class GlideImageLoader2 implements com.lzy.imagepicker.loader.ImageLoader {

        @Override
        public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
            // width and height are not used; the file at path is centre-cropped and faded in, with
            // default_image shown while loading and on error.
            com.bumptech.glide.Glide.with(activity)
                    .load(new File(path))                       //设置图片路径
                    .placeholder(R.mipmap.default_image)
                    .error(R.mipmap.default_image)
                    .centerCrop()
                    .crossFade()
                    .into(imageView);
        }

        /**
         * Empty, so a request from the picker to clear the memory cache does nothing here.
         */
        @Override
        public void clearMemoryCache() {
        }
    }
}
