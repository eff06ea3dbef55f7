/*
 * Draws each trail title as a TextView sized to its text and as high as the trail, in 14sp with
 * 6dp side padding. Binding picks the style by whether the row is the last title. Every row gets a
 * TitleClickListener, which reads its position at tap time and calls onTitleClick; that forwards
 * the tap to the BaseTitleAdapter listener.
 */
package com.briteren.curato.view.browseView.selRecyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briteren.curato.R;

import java.util.List;

/**
 * The trail shown by a MemberRecyclerview: "Company > Department > …". The last title is the current
 * level and is drawn in the normal text color; the earlier ones are tappable and drawn in the main
 * color.
 */
public class TitleAdapter extends BaseTitleAdapter {

    private final Context context;

    public TitleAdapter(MemberRecyclerview recyclerView, Context context, List<SelectedItem> titles) {
        super(titles);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                context.getResources().getDisplayMetrics());
        textView.setPadding(padding, 0, padding, 0);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        // This is recomputed only at bind time, so when a title is appended the old last row
        // changes its arrow and color only once that row is rebound.
        boolean last = position == getItemCount() - 1;
        String name = titles.get(position).getName();
        // Earlier titles get two spaces and ">" after the name, e.g. a trail of Company and Sales
        // shows "Company  >" and then "Sales".
        textView.setText(last ? name : name + "  >");
        textView.setTextColor(context.getResources().getColor(last ? R.color.firstTextColor : R.color.mainColor));
        // The listener captures the holder rather than the position, because a bound position goes
        // stale when titles are added or removed.
        textView.setOnClickListener(new TitleClickListener(this, holder));
    }

    final void onTitleClick(View view, int position) {
        // NO_POSITION is returned when the holder's item was removed, or the data changed and
        // layout has not run yet; such taps are dropped.
        if (position != RecyclerView.NO_POSITION) {
            notifyTitleClick(view, position);
        }
    }
}
