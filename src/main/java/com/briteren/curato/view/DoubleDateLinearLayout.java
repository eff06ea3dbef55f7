/*
 * A start/end date selector built from sign_sum_date_selector_view, with two date labels that each
 * have an arrow icon. Callers set each date with setBeginDate and setEndDate, which store a full
 * year-month-day string but show only month-day. Tapping a label or its arrow opens a
 * CDatePickerDialog seeded with the stored string for that side. Each side gets its own pick and
 * dismiss listener objects, which receive this view. The two update-listener fields are public and
 * can also be set through their setters.
 */
package com.briteren.curato.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.dialog.CDatePickerDialog;

public class DoubleDateLinearLayout extends LinearLayout implements View.OnClickListener {
    private TextView beginDateView;

    private TextView endDateView;

    private Context context;

    private ImageView arrow1View;

    private ImageView arrow2View;

    private String beginDate;

    private String endDate;

    public OnUpdateBeginTimeListener beginTimeListener;

    public OnUpdateEndTimeListener endTimeListener;

    public DoubleDateLinearLayout(Context context) {
        this(context, null);
    }

    public DoubleDateLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.sign_sum_date_selector_view, this);
        beginDateView = (TextView) findViewById(R.id.begin_date);
        endDateView = (TextView) findViewById(R.id.end_date);
        arrow1View = (ImageView) findViewById(R.id.arrow1);
        arrow2View = (ImageView) findViewById(R.id.arrow2);
        initListeners();
    }

    //初始化开始时间
    public void setBeginDate(int year, String month, String day) {
        // Month and day are joined exactly as passed, with no padding added. The year goes only
        // into the stored string for the picker, never onto the label.
        beginDate = year + "-" + month + "-" + day;
        beginDateView.setText(month + "-" + day);
    }

    //初始化结束时间
    public void setEndDate(int year, String month, String day) {
        endDate = year + "-" + month + "-" + day;
        endDateView.setText(month + "-" + day);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.begin_date:
            case R.id.arrow1:
                // Until setBeginDate is called, beginDate is null and is passed to the dialog
                // unchanged.
                CDatePickerDialog dialog = new CDatePickerDialog(beginDate, true);
                dialog.showDatePickDlg(context, new DoubleDateFirstListener(this),
                        new DoubleDateFirstDismissListener(this));
                break;
            case R.id.end_date:
            case R.id.arrow2:
                // Reuses the dialog variable declared in the first case, because all cases of a
                // switch share one scope.
                dialog = new CDatePickerDialog(endDate, true);
                dialog.showDatePickDlg(context, new DoubleDateSecondListener(this),
                        new DoubleDateSecondDismissListener(this));
                break;
        }
    }

    public interface OnUpdateBeginTimeListener {
        void onUpdateBeginTime(int year, String month, String day);
    }

    public interface OnUpdateEndTimeListener {
        void onUpdateEndTime(int year, String month, String day);
    }

    public void setOnUpdateBeginTimeListener(OnUpdateBeginTimeListener beginTimeListener) {
        this.beginTimeListener = beginTimeListener;
    }

    public void setOnUpdateEndTimeListener(OnUpdateEndTimeListener endTimeListener) {
        this.endTimeListener = endTimeListener;
    }

    private void initListeners() {
        beginDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        arrow1View.setOnClickListener(this);
        arrow2View.setOnClickListener(this);
    }

    public void setShowArrows(boolean isShow) {
        if (isShow) {
            arrow1View.setVisibility(VISIBLE);
            arrow2View.setVisibility(VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so hidden arrows take up no space.
            arrow1View.setVisibility(GONE);
            arrow2View.setVisibility(GONE);
        }
    }

    public void setClickEnable(boolean isEnable) {
        // Only the two date labels change; the arrow icons and their click listeners are left as
        // they are.
        beginDateView.setEnabled(isEnable);
        endDateView.setEnabled(isEnable);
    }
}
