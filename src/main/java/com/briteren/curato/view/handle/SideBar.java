/*
 * Divides its height into equal slots, one per letter, and draws each letter centred in its slot,
 * the chosen one in the main color. dispatchTouchEvent maps the finger's y to a slot index and
 * stores it in chosen; only when the index changes does it update the listener and the text view.
 * ACTION_UP or ACTION_CANCEL clears chosen. An empty letter list draws nothing and leaves touches
 * to the default handling.
 */
package com.briteren.curato.view.handle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.briteren.curato.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A–Z index bar: the letters are spread over the height. Touching or dragging over a letter
 * highlights it, shows it in the text view given to setTextView and reports it to the
 * OnTouchingLetterChangedListener once per change; lifting the finger hides the text view again.
 */
public class SideBar extends View {

    private static final String[] DEFAULT_LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * A mutable copy of the default letters. chosen is an index into this list, or -1 for none.
     */
    private List<String> letters = new ArrayList<>(Arrays.asList(DEFAULT_LETTERS));
    private int chosen = -1;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView textDialog;
    private OnTouchingLetterChangedListener listener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    /**
     * The view that shows the touched letter in large; hidden until a letter is touched.
     */
    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    /**
     * Only these letters are shown, in the given order. An empty list shows nothing.
     */
    public void setLetters(List<String> letters) {
        // Copied, so later changes to the caller's list do not reach the bar; null counts as an
        // empty list.
        this.letters = letters == null ? new ArrayList<String>() : new ArrayList<>(letters);
        // Reset so an index left from the old list does not highlight a letter of the new one.
        chosen = -1;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        int width = getWidth();
        // E.g. 27 letters on 540 pixels give slots 20 pixels tall.
        float singleHeight = (float) getHeight() / letters.size();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // top is negative and bottom positive, so this puts the baseline where the glyphs'
        // vertical middle meets the slot's middle.
        float textOffset = (singleHeight - metrics.bottom - metrics.top) / 2;
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(getResources().getColor(i == chosen ? R.color.mainColor : R.color.secondTextColor));
            canvas.drawText(letters.get(i), width / 2f, singleHeight * i + textOffset, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            return super.dispatchTouchEvent(event);
        }
        // Uses the same slots as onDraw: y 250 on 540 pixels with 27 letters gives 12.5, so index
        // 12.
        int index = (int) (event.getY() / getHeight() * letters.size());
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                chosen = -1;
                if (textDialog != null) {
                    textDialog.setVisibility(INVISIBLE);
                }
                invalidate();
                break;
            default:
                // Moves within the same slot repeat nothing, and indices outside the list are
                // skipped.
                if (index != chosen && index >= 0 && index < letters.size()) {
                    chosen = index;
                    String letter = letters.get(index);
                    if (listener != null) {
                        listener.onTouchingLetterChanged(letter);
                    }
                    if (textDialog != null) {
                        textDialog.setText(letter);
                        textDialog.setVisibility(VISIBLE);
                    }
                    invalidate();
                }
                break;
        }
        // Every event is consumed, so the whole drag stays with the bar.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
