/*
 * An EditText that, while it holds no text, paints a search icon and a hint string centered across
 * its width on top of its normal drawing. The icon is loaded and sized when the view is attached
 * and released when it is detached. drawHint skips the icon whenever it is null, as after a failed
 * load.
 */
package com.briteren.curato.view.checkapply;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.briteren.curato.R;

public class SearchEditText extends AppCompatEditText {

	Drawable searchIcon;
	Paint hintPaint;

	int textColor;
	float iconSize = 0f;
	float hintTextSize = 0f;

	public SearchEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		readStyleable(context, attrs);
		initPaint();
	}

	private void readStyleable(Context context, AttributeSet attrs) {
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SearchEditText);
		float density = context.getResources().getDisplayMetrics().density;
		// Attribute index 0 is the hint color, 1 the icon size and 2 the hint text size; defaults
		// are 18dp and 14dp in pixels, and the added 0.5 makes the later int cast of iconSize
		// round instead of truncate.
		iconSize = array.getDimension(1, 0.5f + 18f * density);
		textColor = array.getColor(0, getResources().getColor(R.color.secondTextColor));
		hintTextSize = array.getDimension(2, 0.5f + 14f * density);
		array.recycle();
	}

	private void initPaint() {
		hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		hintPaint.setColor(textColor);
		hintPaint.setTextSize(hintTextSize);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawHint(canvas);
	}

	private void drawHint(Canvas canvas) {
		String hint = getResources().getString(R.string.search_tv_search);
		int editTextLength = this.getText().toString().length();
		if (editTextLength == 0) {
			float hintSize = hintPaint.measureText(hint);
			float textHeight = textHeight(hintPaint);
			// x centers icon, an 8px gap and the hint as one block: width 300, icon 50 and hint
			// 100 give (300-50-100-8)/2 = 71; y centers the icon vertically.
			float x = (this.getWidth() - iconSize - hintSize - 8f) / 2, y = (this.getHeight() - iconSize) / 2;
			canvas.save();
			canvas.translate(getScrollX() + x, getScrollY() + y);
			if (searchIcon != null)
				searchIcon.draw(canvas);
			// Relative to the translated origin with no scroll, the text starts 8px right of the
			// icon, and its baseline is the bottom of a vertically centered line box minus the
			// font's descent, less y to undo the translation.
			canvas.drawText(hint, getScrollX() + iconSize + 8f, getScrollY() + (this.getHeight() - (this.getHeight() - textHeight) / 2) - hintPaint.getFontMetrics().bottom - y, hintPaint);
			canvas.restore();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (searchIcon == null) {
			try {
				searchIcon = getContext().getResources().getDrawable(R.mipmap.n_email_search_icon);
				searchIcon.setBounds(0, 0, (int) iconSize, (int) iconSize);
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (this.searchIcon != null) {
			this.searchIcon.setCallback(null);
			this.searchIcon = null;
		}
		super.onDetachedFromWindow();
	}

	public float textHeight(Paint paint) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		return fm.bottom - fm.top;
	}

}
