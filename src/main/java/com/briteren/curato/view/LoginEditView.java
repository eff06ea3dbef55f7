/*
 * Builds a login input row from an inflated layout: a left icon, an EditText, a clear icon, an
 * extra right icon and a divider. The constructor hides both optional icons, applies an optional
 * max-length attribute, and attaches a text watcher and a clear-click listener that each receive
 * this view. setDrawableS reveals the left icon and picks its image from whether the text is
 * empty. setCurrIsPwd reveals the extra right icon and makes it either a password show/hide toggle
 * or a caller-supplied button. updatePasswordTransformation reads passwordVisible to choose the
 * masking mode.
 */
package com.briteren.curato.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.briteren.curato.R;

/**
 * 登录页面需要的输入框
 */
public class LoginEditView extends RelativeLayout {

    ImageView leftIcon;
    EditText contentEdit;
    ImageView rightIcon;
    ImageView rightRightIcon;
    private View divider;

    /**
     * Left-icon images for non-empty and empty text; setDrawableS stores them and applies one of
     * them straight away.
     */
    int normalDrawable;
    int emptyDrawable;

    /**
     * When true, updatePasswordTransformation shows the text plainly, and when false it masks it;
     * the default false matches the masked state set by setCurrIsPwd(true, ...).
     */
    boolean passwordVisible;
    private boolean unusedFlag;

    TextEmptyListener textEmptyListener;

    public LoginEditView(Context context) {
        this(context, null);
    }

    public LoginEditView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with attachToRoot true adds the layout's children to this RelativeLayout,
        // which is what lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_login_edit, this, true);

        leftIcon = (ImageView) findViewById(R.id.ivLeft);
        contentEdit = (EditText) findViewById(R.id.etContent);
        rightIcon = (ImageView) findViewById(R.id.ivRight);
        rightRightIcon = (ImageView) findViewById(R.id.ivRightRight);
        divider = findViewById(R.id.line);

        // Both optional icons start hidden; setDrawableS and setCurrIsPwd each make one of them
        // visible.
        leftIcon.setVisibility(View.GONE);
        rightRightIcon.setVisibility(GONE);

        // Must run after contentEdit is looked up, because the length filter is installed on it.
        applyAttributes(context, attrs);

        contentEdit.addTextChangedListener(new LoginTextWatcher(this));

        rightIcon.setImageResource(R.drawable.selector_login_text_empty);
        rightIcon.setOnClickListener(new ClearTextClickListener(this));
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.loginEditView);
            // Index 0: maximum input length
            if (array.hasValue(0)) {
                // A configured value of 0 means no filter is set; a value of 11 installs a
                // LengthFilter that rejects input past 11 characters. setFilters replaces any
                // filters already on the field.
                int length = array.getInt(0, 0);
                if (length != 0) {
                    InputFilter.LengthFilter filter = new InputFilter.LengthFilter(length);
                    contentEdit.setFilters(new InputFilter[]{filter});
                }
            }
            // Returns the TypedArray to the framework's pool, so it must not be read after this.
            array.recycle();
        }
    }

    public void setDrawableS(int normalDrawable, int emptyDrawable) {
        this.normalDrawable = normalDrawable;
        this.emptyDrawable = emptyDrawable;

        leftIcon.setVisibility(View.VISIBLE);
        // The image reflects the text at call time: empty text gets emptyDrawable, anything else
        // gets normalDrawable.
        leftIcon.setImageResource(TextUtils.isEmpty(contentEdit.getText().toString()) ? emptyDrawable : normalDrawable);
    }

    /**
     * With isPwdEdit true the text is masked and the icon toggles visibility, and the listener
     * argument is ignored. With false the text mode is left unchanged and the listener handles
     * clicks.
     */
    public void setCurrIsPwd(boolean isPwdEdit, OnClickListener listener) {
        rightRightIcon.setVisibility(VISIBLE);

        if (isPwdEdit) {
            contentEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            rightRightIcon.setImageResource(R.drawable.selector_login_pwd_hide);
            rightRightIcon.setOnClickListener(new PasswordToggleClickListener(this));
        } else {
            rightRightIcon.setImageResource(R.mipmap.n_login_more_up);
            rightRightIcon.setOnClickListener(listener);
        }
    }

    final void updatePasswordTransformation() {
        if (passwordVisible) {
            contentEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            contentEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Puts the cursor after the last character once the masking mode changes; for six
        // characters the selection goes to 6.
        contentEdit.setSelection(contentEdit.getText().toString().length());
    }


    public void setContentText(String str) {
        contentEdit.setText(str);
        invalidate();
    }

    public String getContentText() {
        return contentEdit.getText().toString();
    }

    public void setContentHint(String hint) {
        contentEdit.setHint(hint);
        invalidate();
    }

    public void setContentHint(int resId) {
        contentEdit.setHint(resId);
        invalidate();
    }

    public void hideDivider() {
        divider.setVisibility(View.GONE);
        invalidate();
    }

    public ImageView getIvRightRight() {
        return rightRightIcon;
    }

    public void setOnTextEmptyListener(TextEmptyListener listener) {
        textEmptyListener = listener;
    }

    public interface TextEmptyListener {
        void onTextEmpty(String str);
    }
}
