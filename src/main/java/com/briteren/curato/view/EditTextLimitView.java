/*
 * Wraps an EditText with a counter TextView, caps input length from a styleable attribute, and can
 * turn into a read-only display of given text.
 */
package com.briteren.curato.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briteren.curato.R;

/**
 * 输入框+字数统计控件
 */

public class EditTextLimitView extends LinearLayout {
    EditText contentEdit;
    TextView countText;

    int maxLength;

    public EditTextLimitView(Context context) {
        this(context, null);
    }

    public EditTextLimitView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.view_et_limit, this);

        contentEdit = (EditText) findViewById(R.id.etContent);
        countText = (TextView) findViewById(R.id.tvNum);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.EditTextLimitView);
        // Styleable index 1 is the length limit, defaulting to 400, and index 0 is the hint,
        // applied only when non-empty. The array is recycled once both values are read.
        maxLength = array.getInteger(1, 400);

        String hint = array.getString(0);
        array.recycle();

        if (!TextUtils.isEmpty(hint)) {
            contentEdit.setHint(hint);
        }
        // The counter starts at the full limit; later updates come from EditLimitTextWatcher.
        countText.setText("" + maxLength);

        // 设置字数限制
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        // LengthFilter truncates typed or pasted text beyond maxLength; for example, 420
        // characters pasted against a limit of 400 keep only the first 400.
        contentEdit.setFilters(filters);
        // 监听输入
        contentEdit.addTextChangedListener(new EditLimitTextWatcher(this));
    }

    /**
     * Disables editing before setting the text and hides the counter, so the view becomes a
     * display.
     */
    public void setText(String content) {
        contentEdit.setEnabled(false);
        contentEdit.setText(content);
        countText.setVisibility(GONE);
    }

    public String getContentText() {
        return contentEdit.getText().toString();
    }
}
