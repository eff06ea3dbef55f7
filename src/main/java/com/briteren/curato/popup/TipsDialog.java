/*
 * A two-button tips dialog built on BasePopup. The base class gets the content view, main view,
 * animation and dismiss area from the overrides here. The constructor then finds the title,
 * subtitle, button and icon views and makes this class the click handler for both buttons. Setters
 * return this so they can be chained, and the text setters change a view only when given non-empty
 * text. Taps are reported to an optional listener as 0 for cancel and 1 for submit, and nothing
 * here closes the dialog.
 */
package com.briteren.curato.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.base.BasePopup;

public class TipsDialog extends BasePopup implements View.OnClickListener {

    private View contentView;
    private TextView titleView, subtitleView, cancelView, submitView;
    private ImageView iconView;
    private String titleText, subtitleText, cancelText, submitText;

    public TipsDialog(Activity context) {
        super(context);
        // Runs right after the base constructor, so it relies on the content view already existing
        // when findView is called.
        bindViews();
        bindListeners();
    }

    @Override
    public View createContentView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.curato_common_tips_dialog, null);
        return contentView;
    }

    @Override
    public View getMainView() {
        return contentView.findViewById(R.id.popup_main);
    }

    @Override
    protected Animation createAnimation() {
        return getEnterAnimation();
    }

    @Override
    protected View getDismissArea() {
        return contentView.findViewById(R.id.dismiss_area);
    }

    public TipsDialog setTitle(String title) {
        titleText = title;
        setTextIfNotEmpty(titleView, title);
        return this;
    }

    public TipsDialog setSubtitle(String subtitle) {
        this.subtitleText = subtitle;
        setTextIfNotEmpty(subtitleView, subtitle);
        return this;
    }

    public TipsDialog setCancelText(String cancel) {
        this.cancelText = cancel;
        setTextIfNotEmpty(cancelView, cancelText);
        return this;
    }

    public TipsDialog setSubmitText(String submit) {
        this.submitText = submit;
        setTextIfNotEmpty(submitView, submitText);
        return this;
    }

    public TipsDialog setIcon(int icon) {
        iconView.setImageResource(icon);
        return this;
    }

    private void bindViews() {
        titleView = findView(R.id.title);
        subtitleView = findView(R.id.subtitle);
        cancelView = findView(R.id.cancel);
        submitView = findView(R.id.submit);
        iconView = findView(R.id.icon);
    }

    /**
     * Stays null until setListener is called; until then button taps do nothing.
     */
    private ButtonClickListener listener;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                if (listener != null)
                    listener.onButtonClick(0);
                break;
            case R.id.submit:
                if (listener != null)
                    listener.onButtonClick(1);
                break;
        }
    }

    private void bindListeners() {
        submitView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    public TipsDialog setListener(ButtonClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Null or empty text leaves the view untouched, keeping its layout text and visibility. For
     * example, setTitle("") changes nothing, while setTitle("Done") sets the text and makes the
     * title visible.
     */
    private void setTextIfNotEmpty(TextView view, String text) {
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    public interface ButtonClickListener {
        void onButtonClick(int which);
    }
}
