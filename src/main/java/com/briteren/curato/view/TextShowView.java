/*
 * Shows a title above a list of text items laid out by a ChipsLayoutManager, with a comma view
 * after every item except the last. setDatas builds a new inner adapter on each call and stores
 * the caller's ItemClickListener in a field. Items flagged clickable get the main color, their
 * position as a tag and a TagClickListener built from the adapter. Other items get the first text
 * color and are not clickable. The layout manager is set once in the constructor, so later calls
 * only swap adapters.
 */
package com.briteren.curato.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.briteren.curato.R;
import com.briteren.curato.adapter.BaseViewHolder;
import com.briteren.curato.bean.mail.TextShowBean;
import com.briteren.curato.utils.AppUtils2;

import java.util.List;

/**
 *特征展示view
 */
public class TextShowView extends RelativeLayout {

    private RecyclerView recyclerView;
    private TextView titleView;

    public TextShowView(Context context) {
        this(context,null);
    }

    public TextShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context , R.layout.view_text_show,this);
        recyclerView= (RecyclerView) findViewById(R.id.recyclerView);
        titleView= (TextView) findViewById(R.id.tvTitle);
        recyclerView.setLayoutManager(ChipsLayoutManager.a(getContext()).d(1).a());
    }

    public void setTitle(String title){
        titleView.setText(title);
        // Requests a redraw after the title text changes.
        invalidate();
    }

    /**
     * Package-visible. setDatas sets it, and it is kept on the outer view rather than in the
     * adapter.
     */
    ItemClickListener listener;
    public void setDatas(List<TextShowBean> beans, ItemClickListener listener){
        // Null or empty input returns before any change, so the adapter and listener set by an
        // earlier call stay in place.
        if(beans==null||beans.isEmpty()){
            return;
        }
        TextShowAdapter adapter=new TextShowAdapter(beans);
        // The listener is stored before the adapter is attached, so it is already set when rows
        // are bound.
        this.listener=listener;
        recyclerView.setAdapter(adapter);
    }

    class TextShowAdapter extends RecyclerView.Adapter{
        List<TextShowBean> beans;
        public TextShowAdapter(List<TextShowBean> beans){
            this.beans=beans;
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((BaseViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return beans.size();
        }
        /**
         * The view type is ignored, so every row uses item_text_show.
         */
        public BaseViewHolder createItemViewHolder(ViewGroup parent, int type) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            BaseViewHolder viewHolder = new BaseViewHolder(inflater.inflate(R.layout.item_text_show, parent, false));
            return viewHolder;
        }

        public void bindItem(BaseViewHolder holder, int position){
            TextShowBean bean=beans.get(position);
            holder.setText(R.id.tvName,bean.name);
            TextView textView= holder.getTextView(R.id.tvName);
            if(bean.clickable){
                textView.setTextColor(AppUtils2.getColor(R.color.mainColor));
                textView.setClickable(true);
                // The row position is stored as the tag so the click handler can tell which item
                // was tapped.
                textView.setTag(position);
                textView.setOnClickListener(new TagClickListener(this));
            }else{
                textView.setTextColor(AppUtils2.getColor(R.color.firstTextColor));
                // Rows are recycled, so a non-clickable row may still hold an earlier row's
                // listener and tag. setClickable(false) keeps it from taking clicks.
                textView.setClickable(false);
            }

            // Both branches set visibility because rows are recycled. For example, with three
            // beans, positions 0 and 1 show the comma and position 2 hides it.
            if(position==beans.size()-1){
                holder.getView(R.id.tvComma).setVisibility(GONE);
            }else{
                holder.getView(R.id.tvComma).setVisibility(VISIBLE);
            }
        }


    }

    public interface ItemClickListener{
        void onTextSelected(String itemName);
    }
}
