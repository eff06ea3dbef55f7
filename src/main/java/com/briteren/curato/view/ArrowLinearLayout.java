/*
 * A row with an optional icon, a content area and an arrow, whose content is either text or a
 * custom child view: state records which setter ran first, and the other setter then returns
 * without effect. Clicking the text or the arrow opens a CDatePickerDialog once enableDatePicker
 * has been called, and otherwise reports the current text to OnUpdateTxtListener. Layout
 * attributes choose the icon and whether the arrow is shown.
 */
package com.briteren.curato.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.dialog.CDatePickerDialog;
import com.briteren.curato.utils.AppUtils2;

/**
 * 描述：带箭头的布局，避免重复代码
 */
public class ArrowLinearLayout extends LinearLayout implements View.OnClickListener {

    private Context context;
    private LinearLayout container ;
    private TextView contentText;
    private ImageView arrowView;
    private boolean showIcon;
    private ImageView iconView;
    private boolean editable = false;
    /**
     * Full string given to setContentTxtWithoutYear, kept so the picker opens on it while only the
     * last two parts are shown.
     */
    private String fullDate;
    boolean withoutYear = false;
    public int state = -1; //-1 未设置 0 文字内容  1 为container
    public OnUpdateTxtListener updateListener;

    public interface OnUpdateTxtListener {
        public void onTxtUpdate(String s);
    }

    public void setOnUpdateTxtListener(OnUpdateTxtListener listener) {
        this.updateListener = listener;
    }

    private void bindClickListeners() {
        contentText.setOnClickListener(this);
        arrowView.setOnClickListener(this);
    }

    public void setContainer(View view) {
        // Once text has been set (state 0) a container view is ignored, and setContentTxt likewise
        // ignores text once a view is in place.
        if (state == 0)
            return;
        state = 1;
        container.setVisibility(View.VISIBLE);
        container.addView(view);
    }

    public void setContentTxt(String contentTxt) {
        if (state == 1)
            return;
        state = 0;
        contentText.setVisibility(View.VISIBLE);
        contentText.setText(contentTxt);
    }

    public void setContentTxtWithoutYear(String datetime) {
        withoutYear = true;
        if (state == 1)
            return;
        state = 0;
        contentText.setVisibility(View.VISIBLE);
        fullDate = datetime;
        // The string needs at least three "-"-separated parts; for "1-2-3" the row shows "2-3".
        String[] dates = datetime.split("-");
        String newDate = dates[1] + "-" + dates[2];
        contentText.setText(newDate);
    }

    public String getContentText(){
        return contentText.getText().toString();
    }

    public void disableClick(){
        // Only the text loses its listener; the arrow still reaches onClick.
        contentText.setOnClickListener(null);
        contentText.setClickable(false);
    }

    public void hideArrow() {
        AppUtils2.rotateClose(arrowView);
    }

    public void showArrow() {
        AppUtils2.rotateOpen(arrowView);
    }

    public void setArrowVisible(boolean visible){
        if (visible) {
            arrowView.setVisibility(VISIBLE);
        } else {
            arrowView.setVisibility(GONE);
        }
    }

    public void setIcon(int resourceId) {
        iconView.setVisibility(VISIBLE);
        iconView.setImageResource(resourceId);
    }


    public ArrowLinearLayout(Context context) {
        this(context, null);
    }

    public ArrowLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate(context, R.layout.arrow_linear_layout, this);

        container = (LinearLayout)findViewById(R.id.container);
        contentText = (TextView) findViewById(R.id.arrow_txt_content);
        arrowView = (ImageView) findViewById(R.id.img);
        iconView = (ImageView) findViewById(R.id.icon);
        bindClickListeners();
        readAttrs(attrs);
    }

    private void readAttrs(AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ArrowLinearLayout);
        // Indices 0 and 1 follow the attribute order in R.styleable.ArrowLinearLayout; -1 means no
        // icon was given, and a missing boolean defaults to true.
        int iconRes = array.getResourceId(0, -1);
        showIcon = array.getBoolean(1, true);
        if (iconRes != -1)
            setIcon(iconRes);
        // showIcon controls the arrow's visibility, not the icon's.
        setArrowVisible(showIcon);
        array.recycle();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.arrow_txt_content:
            case R.id.img:
                if (editable) {
                    // The picker starts from fullDate when the shown text dropped its first part,
                    // otherwise from the shown text.
                    String string = withoutYear? fullDate : contentText.getText().toString();
                    new CDatePickerDialog(string, true).showDatePickDlg(context,
                            new ArrowDateSelectListener(this),
                            new ArrowDismissListener(this));
                }
                else {
                    if (updateListener != null) {
                        updateListener.onTxtUpdate(getContentText());
                    }
                }

                break;
        }

    }

    public void enableDatePicker() {
        this.editable = true;
    }
}
