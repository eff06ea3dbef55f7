// Stand-in for lzy ImagePicker's ImagePicker singleton: the shared picker configuration that ImageGridActivity reads.
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

public class ImagePicker {
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final int RESULT_CODE_ITEMS = 1004;

    protected ImageLoader imageLoader;
    protected boolean multiMode = true;
    protected boolean crop = true;
    protected boolean showCamera = true;
    protected int selectLimit = 9;
    protected int outPutX = 800, outPutY = 800;
    private static ImagePicker instance;

    /** The shared picker. */
    public static synchronized ImagePicker getInstance() {
        if (instance == null) instance = new ImagePicker();
        return instance;
    }

    /** Sets the image loader used for thumbnails. */
    public void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    /** Multi selection (true) or a single pick. */
    public void setMultiMode(boolean multi) {
        multiMode = multi;
    }

    /** Crop a single picked image before returning it. */
    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    /** Save the crop as the full rectangle even with a circular frame (the crop here is always a rectangle). */
    public void setSaveRectangle(boolean save) {
    }

    /** Offer a camera button in the grid. */
    public void setShowCamera(boolean show) {
        showCamera = show;
    }

    /** The crop frame style (no crop frame is shown here). */
    public void setStyle(CropImageView.Style cropStyle) {
    }

    /** The most images that can be selected in multi mode. */
    public void setSelectLimit(int limit) {
        selectLimit = limit;
    }

    /** Width of the saved crop, in pixels. */
    public void setOutPutX(int width) {
        outPutX = width;
    }

    /** Height of the saved crop, in pixels. */
    public void setOutPutY(int height) {
        outPutY = height;
    }

    /** Width of the crop frame, in pixels (no crop frame is shown here). */
    public void setFocusWidth(int width) {
    }

    /** Height of the crop frame, in pixels (no crop frame is shown here). */
    public void setFocusHeight(int height) {
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public boolean isCrop() {
        return crop;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public int getOutPutX() {
        return outPutX;
    }

    public int getOutPutY() {
        return outPutY;
    }
}
