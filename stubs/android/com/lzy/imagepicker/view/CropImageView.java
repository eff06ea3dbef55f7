// Stand-in for lzy ImagePicker's CropImageView: the picker here shows no crop frame, so the view is never made;
// what the app uses of it is its nested enum Style, the frame style the picker is configured with.
package com.lzy.imagepicker.view;

public class CropImageView {
    /** The crop frame style. */
    public enum Style {
        RECTANGLE
    }
}
