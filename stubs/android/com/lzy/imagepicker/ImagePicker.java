// Stand-in for lzy ImagePicker's ImagePicker: the picker settings ImageGridActivity reads (set through c_2's setters).
package com.lzy.imagepicker;

import com.lzy.imagepicker.b.a_2;
import com.lzy.imagepicker.view.CropImageView;

public class ImagePicker {
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final int RESULT_CODE_ITEMS = 1004;

    protected a_2 imageLoader;
    protected boolean multiMode = true;
    protected boolean crop = true;
    protected boolean saveRectangle;
    protected boolean showCamera = true;
    protected int selectLimit = 9;
    protected CropImageView.c style = CropImageView.c.RECTANGLE;
    protected int outPutX = 800, outPutY = 800;
    protected int focusWidth = 280, focusHeight = 280;

    public a_2 getImageLoader() {
        return imageLoader;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public boolean isCrop() {
        return crop;
    }

    public boolean isSaveRectangle() {
        return saveRectangle;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public CropImageView.c getStyle() {
        return style;
    }

    public int getOutPutX() {
        return outPutX;
    }

    public int getOutPutY() {
        return outPutY;
    }

    public int getFocusWidth() {
        return focusWidth;
    }

    public int getFocusHeight() {
        return focusHeight;
    }
}
