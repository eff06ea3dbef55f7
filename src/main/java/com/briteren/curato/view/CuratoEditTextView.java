/*
 * A labeled text field built from curato_edittext_view, with a title, a hint label, an EditText
 * and a separate click region. The constructor inflates the views, wires the listeners and then
 * applies the XML attributes. initViews must run first, because the listeners and attributes both
 * use the views it looks up. getText returns the trimmed input, while getEditText returns the
 * field itself.
 */
package com.briteren.curato.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briteren.curato.R;

public class CuratoEditTextView extends LinearLayout {
    private TextView titleView;
    EditText contentView;
    private LinearLayout rootView;
    TextView hintView;
    TextView clickRegion;
    private String hint;
    private String title;
    private int maxLength;

    public CuratoEditTextView(Context context) {
        this(context, null);
    }

    public CuratoEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        // Each listener object receives this whole view, not a single child view.
        initListeners();
        if (attrs != null) {
            // attribute indices: 0 hint, 1 max length, 2 password, 3 title
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CuratoEditTextView);
            if (ta.hasValue(3)) {
                title = ta.getString(3);
                // A null or empty title or hint leaves the layout's own text in place.
                if (!TextUtils.isEmpty(title)) titleView.setText(title);
            }
            if (ta.hasValue(0)) {
                hint = ta.getString(0);
                if (!TextUtils.isEmpty(hint)) hintView.setText(hint);
            }
            if (ta.hasValue(2)) {
                boolean isPassword = ta.getBoolean(2, false);
                // Replaces the field's input type outright; false keeps the type set in the
                // layout.
                if (isPassword) contentView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            if (ta.hasValue(1)) {
                maxLength = ta.getInt(1, 0);
                // A value of 0 means no limit. Any other value installs a LengthFilter that
                // replaces existing filters, e.g. 11 limits input to eleven characters.
                if (maxLength != 0) {
                    contentView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                }
            }

            ta.recycle();
        }
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.curato_edittext_view, this);
        rootView = (LinearLayout) findViewById(R.id.root);
        titleView = (TextView) findViewById(R.id.title);
        hintView = (TextView) findViewById(R.id.hintTv);
        clickRegion = (TextView) findViewById(R.id.clickRegion);
        contentView = (EditText) findViewById(R.id.content);
    }

    private void initListeners() {
        clickRegion.setOnClickListener(new CuratoClearClickListener(this));
        contentView.setOnFocusChangeListener(new CuratoFocusChangeListener(this));
        contentView.addTextChangedListener(new TextWatcherListener(this));
    }

    public void setText(String text) {
        contentView.setText(text);
        invalidate();
    }

    public void setTitle(String title) {
        titleView.setText(title);
        invalidate();
    }

    public String getText() {
        // Leading and trailing spaces are removed, so input of only spaces returns "".
        return contentView.getText().toString().trim();
    }

    public EditText getEditText() {
        return contentView;
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    @Override
    public View getRootView() {
        return rootView;
    }
}
