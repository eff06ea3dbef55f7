// Stand-in for lzy ImagePicker's ImagePicker: the picker settings ImageGridActivity reads (set through c_2's setters).
package com.lzy.imagepicker;

import com.lzy.imagepicker.b.a_2;

public class ImagePicker {
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final int RESULT_CODE_ITEMS = 1004;

    protected a_2 imageLoader;
    protected boolean multiMode = true;
    protected boolean crop = true;
    protected boolean showCamera = true;
    protected int selectLimit = 9;
    protected int outPutX = 800, outPutY = 800;

    public a_2 getImageLoader() {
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
