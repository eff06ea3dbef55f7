/*
 * Builds its layout in code: a vertical white card holding a right-aligned row for the edit icon,
 * followed by a vertical container. Both are added in the constructor, which is why children
 * declared in XML end up after them. Taps on the icon reach onClick and are passed on to the
 * ItemListener, and setting that listener is also what shows or hides the icon.
 */
package com.briteren.curato.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.briteren.curato.R;

/**
 * One section of the shift detail screen: a white card with an edit icon in its top row and a
 * container below it that the screen fills with rule rows. Children written inside the tag in a
 * layout go below the container. The edit icon stays hidden until setOnEditClickListener is called.
 */
public class ScheduleDetailItemView extends LinearLayout implements View.OnClickListener {

    private LinearLayout container;
    private ImageView editIcon;
    private ItemListener itemListener;

    public ScheduleDetailItemView(Context context) {
        this(context, null);
    }

    public ScheduleDetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.white));
        // Converts 16 dp to pixels for the side padding of both rows; at density 2.0 this is 32
        // px.
        int padding = dp(16);

        LinearLayout topRow = new LinearLayout(context);
        // END pushes the icon to the right edge, or to the left edge in right-to-left layouts.
        topRow.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        topRow.setPadding(padding, dp(8), padding, 0);
        editIcon = new ImageView(context);
        editIcon.setImageResource(R.drawable.selector_info_edit_btn);
        editIcon.setVisibility(GONE);
        editIcon.setOnClickListener(this);
        topRow.addView(editIcon, new LayoutParams(dp(24), dp(24)));
        addView(topRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        container = new LinearLayout(context);
        container.setOrientation(VERTICAL);
        container.setPadding(padding, 0, padding, dp(8));
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(int value) {
        // The cast truncates: 16 dp at density 1.5 is exactly 24 px, but 5 dp at 1.75 (8.75) gives
        // 8 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * The rows of this section are added here; removeAllViews on it clears only those rows.
     */
    public LinearLayout getContainer() {
        return container;
    }

    public void setOnEditClickListener(ItemListener listener) {
        itemListener = listener;
        // Passing null hides the icon again and turns taps into no-ops.
        editIcon.setVisibility(listener == null ? GONE : VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (itemListener != null) {
            itemListener.onItemClick();
        }
    }

    public interface ItemListener {
        void onItemClick();
    }
}
