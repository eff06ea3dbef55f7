// Stand-in for MaterialChipsInput's ChipsInput: a chips input built in code. Selected chips sit in
// a wrapping row followed by a text field; typing shows the matching entries of the filterable list
// below it, and picking one adds it as a chip. Tapping a chip removes it. Listeners (ChipsInput.b)
// hear chips added and removed, text changes and focus changes.
package com.pchmn.materialchips;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pchmn.materialchips.util.d;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChipsInput extends LinearLayout {

    /** Chips listener (ChipsListener): added / removed with the new count, text typed, focus. */
    public interface b {
        void a(com.pchmn.materialchips.b.b chip, int newSize);

        void b(com.pchmn.materialchips.b.b chip, int newSize);

        void a(CharSequence text);

        void a(View view, boolean hasFocus);
    }

    private static final int MAX_SUGGESTIONS = 8;

    private final List<com.pchmn.materialchips.b.b> selected = new ArrayList<>();
    private final List<com.pchmn.materialchips.b.b> filterable = new ArrayList<>();
    private final List<b> listeners = new ArrayList<>();
    private final FlowLayout chipRow;
    private final EditText editText;
    private final LinearLayout suggestions;
    private ColorStateList chipBackground = ColorStateList.valueOf(Color.parseColor("#E0E0E0"));

    public ChipsInput(Context context, AttributeSet attrs) {
        // The AttributeSet only reaches the LinearLayout constructor, so no XML attributes of the
        // chips input (hint, chip colours and the like) are read, unlike MaterialChipsInput.
        super(context, attrs);
        setOrientation(VERTICAL);

        chipRow = new FlowLayout(context);
        addView(chipRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setBackground(null);
        editText.setMinWidth(d.a(80));
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                for (b l : new ArrayList<>(listeners)) {
                    l.a(s);
                }
                showSuggestions(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                for (b l : new ArrayList<>(listeners)) {
                    l.a(v, hasFocus);
                }
            }
        });
        chipRow.addView(editText, new ViewGroup.MarginLayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

        suggestions = new LinearLayout(context);
        suggestions.setOrientation(VERTICAL);
        suggestions.setVisibility(GONE);
        addView(suggestions, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Adds a chips listener (addChipsListener). */
    public void a(b listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Selects a chip (addChip): shows it in the row and tells the listeners. */
    public void a(com.pchmn.materialchips.b.b chip) {
        if (chip == null || selected.contains(chip)) {
            return;
        }
        selected.add(chip);
        chipRow.addView(makeChipView(chip), chipRow.getChildCount() - 1);
        for (b l : new ArrayList<>(listeners)) {
            l.a(chip, selected.size());
        }
    }

    /** Removes every selected chip quietly (the listeners are not told). */
    public void a() {
        selected.clear();
        c();
    }

    /** Clears the typed text and hides the suggestion list. */
    public void b() {
        editText.setText("");
        suggestions.removeAllViews();
        suggestions.setVisibility(GONE);
    }

    /** Redraws the chip row from the selected chips. */
    public void c() {
        while (chipRow.getChildCount() > 1) {
            chipRow.removeViewAt(0);
        }
        for (int i = 0; i < selected.size(); i++) {
            chipRow.addView(makeChipView(selected.get(i)), i);
        }
    }

    public List<com.pchmn.materialchips.b.b> getSelectedChipList() {
        return selected;
    }

    /** The entries offered while typing. */
    public void setFilterableList(List<? extends com.pchmn.materialchips.b.b> list) {
        filterable.clear();
        if (list != null) {
            filterable.addAll(list);
        }
        showSuggestions(editText.getText());
    }

    public void setChipBackgroundColor(ColorStateList color) {
        if (color != null) {
            chipBackground = color;
            c();
        }
    }

    private void removeChip(com.pchmn.materialchips.b.b chip) {
        if (selected.remove(chip)) {
            c();
            for (b l : new ArrayList<>(listeners)) {
                l.b(chip, selected.size());
            }
        }
    }

    private View makeChipView(final com.pchmn.materialchips.b.b chip) {
        TextView view = new TextView(getContext());
        view.setText(chip.e() + "  \u00D7");
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(d.a(12), d.a(6), d.a(12), d.a(6));
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(d.a(16));
        bg.setColor(chipBackground);
        view.setBackground(bg);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeChip(chip);
            }
        });
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.setMargins(d.a(2), d.a(2), d.a(2), d.a(2));
        view.setLayoutParams(lp);
        return view;
    }

    private void showSuggestions(CharSequence text) {
        suggestions.removeAllViews();
        if (TextUtils.isEmpty(text)) {
            suggestions.setVisibility(GONE);
            return;
        }
        String query = text.toString().trim().toLowerCase(Locale.ROOT);
        int shown = 0;
        for (final com.pchmn.materialchips.b.b item : filterable) {
            if (shown >= MAX_SUGGESTIONS) {
                break;
            }
            if (selected.contains(item) || !matches(item, query)) {
                continue;
            }
            TextView row = new TextView(getContext());
            row.setText(item.f() == null || item.f().equals(item.e()) ? item.e() : item.e() + "   " + item.f());
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.setPadding(d.a(12), d.a(10), d.a(12), d.a(10));
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChipsInput.this.a(item);
                    b();
                }
            });
            suggestions.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            shown++;
        }
        suggestions.setVisibility(shown > 0 ? VISIBLE : GONE);
    }

    private static boolean matches(com.pchmn.materialchips.b.b item, String query) {
        String label = item.e();
        String info = item.f();
        return (label != null && label.toLowerCase(Locale.ROOT).contains(query))
                || (info != null && info.toLowerCase(Locale.ROOT).contains(query));
    }

    /** Lays its children left to right, wrapping to a new row when one does not fit. */
    private static final class FlowLayout extends ViewGroup {
        FlowLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int mode = MeasureSpec.getMode(widthMeasureSpec);
            int maxWidth = mode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                    : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            int x = 0;
            int y = 0;
            int rowHeight = 0;
            int widest = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                if (x > 0 && x + w > maxWidth) {
                    x = 0;
                    y += rowHeight;
                    rowHeight = 0;
                }
                x += w;
                widest = Math.max(widest, x);
                rowHeight = Math.max(rowHeight, h);
            }
            int width = resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
            int height = resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
            int x = 0;
            int y = 0;
            int rowHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                if (x > 0 && x + w > maxWidth) {
                    x = 0;
                    y += rowHeight;
                    rowHeight = 0;
                }
                int left = getPaddingLeft() + x + lp.leftMargin;
                int top = getPaddingTop() + y + lp.topMargin;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                x += w;
                rowHeight = Math.max(rowHeight, h);
            }
        }

        @Override
        protected LayoutParams generateDefaultLayoutParams() {
            return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }

        @Override
        protected LayoutParams generateLayoutParams(LayoutParams p) {
            return new MarginLayoutParams(p);
        }

        @Override
        public LayoutParams generateLayoutParams(AttributeSet attrs) {
            return new MarginLayoutParams(getContext(), attrs);
        }

        @Override
        protected boolean checkLayoutParams(LayoutParams p) {
            return p instanceof MarginLayoutParams;
        }
    }
}
