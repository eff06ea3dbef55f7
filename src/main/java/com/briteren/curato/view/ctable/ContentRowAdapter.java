/*
 * Builds one table row per string, where each row is a strip of cell views sized from columnCount
 * and the x270 and padding0 dimensions. convert sizes the row and its inner container, then
 * ensureChildViews either inflates the cells or rebinds the ones a recycled row already has. Each
 * cell keeps a ctable ViewHolder in its tag, gets a random background, a label made of the row
 * string plus its 1-based index, and an ItemClickListener. setColumnCount must be called before
 * rows are bound, since every row width is multiplied by it.
 */
package com.briteren.curato.view.ctable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.briteren.curato.R;
import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.adapter.BaseViewHolder;
import com.briteren.curato.utils.AppUtils2;

import java.util.List;
import java.util.Random;

public class ContentRowAdapter extends BaseRecyclerAdapter<String>{
    private int columnCount;

    public ContentRowAdapter(List<String> datas) {
        super(datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, String item) {
        int margin0 = (int) AppUtils2.getDimension(R.dimen.x270);
        int padding0 = (int) AppUtils2.getDimension(R.dimen.padding0);
        LinearLayout childContainer = (LinearLayout) holder.getView(R.id.container);
        LinearLayout root = (LinearLayout) holder.getView(R.id.root);

        ViewGroup.LayoutParams lp = root.getLayoutParams();
        // The row is one cell step per column plus padding on both sides. With x270 = 270 px,
        // padding0 = 10 px and 31 columns this is 31*270 + 20 = 8390 px; the inner container set
        // below gets 8370 px.
        lp.width = columnCount * margin0 + padding0 * 2;
        root.setLayoutParams(lp);

        ViewGroup.LayoutParams lp2 = childContainer.getLayoutParams();
        lp2.width = margin0 * columnCount;
        childContainer.setLayoutParams(lp2);
        ensureChildViews(childContainer, item);
    }

    private void ensureChildViews(LinearLayout childContainer, String item) {
        int childCount = childContainer.getChildCount();
        // Only an empty container gets 31 new cells, labelled item + "1" to item + "31". A
        // recycled row keeps its children, so its cell count stays fixed after the first bind
        // whatever columnCount is later.
        if (childCount == 0) {
            for (int i=0; i<31; i++) {
                childContainer.addView(createOrBindItemView(null, item + (i + 1)));
            }
        } else {
            for (int i=0; i<childCount; i++) {
                View child = childContainer.getChildAt(i);
                createOrBindItemView(child, item + (i + 1));
            }
        }
    }

    private View createOrBindItemView(View child, String item) {
        ViewHolder childHolder = null;
        // A null child means a fresh inflate whose holder is stored in the tag; a non-null child
        // must already carry that tag, or the cast and the lookup below fail.
        if (child == null) {
            child = LayoutInflater.from(context).inflate(R.layout.item_content_item_view, null, false);
            childHolder = new ViewHolder(context, child);
            child.setTag(childHolder);
        } else {
            childHolder = (ViewHolder) child.getTag();
        }
        LinearLayout layout = childHolder.getView(R.id.rootView);
        int margin0 = (int) AppUtils2.getDimension(R.dimen.x270);
        int padding0 = (int) AppUtils2.getDimension(R.dimen.padding0);
        ViewGroup.LayoutParams lp3 = layout.getLayoutParams();
        // Each cell is one step wide minus both paddings, for example 270 - 20 = 250 px, which
        // leaves a gap between neighbouring cells.
        lp3.width = margin0 * 1 - padding0 * 2;
        layout.setLayoutParams(lp3);

        // The background is chosen again at random on every bind, so a row scrolled out and back
        // can change its cell colors.
        switch (new Random().nextInt(3)) {
            case 0:
                layout.setBackgroundResource(R.drawable.shape_shift_table_freedom);
                break;
            case 1:
                layout.setBackgroundResource(R.drawable.shape_shift_table_fixed);
                break;
            case 2:
                layout.setBackgroundResource(R.drawable.shape_shift_table_multi_class);
                break;
            case 3:
                layout.setBackgroundResource(R.drawable.shape_shift_table_rest);
                break;
        }
        layout.setOnClickListener(new ItemClickListener(this, item));
        childHolder.setText(R.id.tvName, item);
        return child;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_content_view;
    }

    /**
     * Used as a multiplier in convert, so it only takes effect for rows bound after the call.
     */
    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }
}
