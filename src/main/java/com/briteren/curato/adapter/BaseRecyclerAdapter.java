/*
 * Base RecyclerView adapter that binds a list of T into one item layout and falls back to a single
 * empty-state row when the list is null or empty. getItemCount and getItemViewType handle that
 * case the same way: a null or empty list yields one row of view type 1, which
 * createItemViewHolder inflates from getEmptyLayoutId and bindItem sends to onBindEmpty, while
 * data rows use type 0, the subclass layout and convert. Subclasses add click handling through
 * bindClickListener, which stores the position in the view tag for ItemClickListener to read back.
 */
package com.briteren.curato.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briteren.curato.R;
import com.briteren.curato.utils.LogUtils;

import java.util.List;
import java.util.NoSuchElementException;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {

    /**
     * Public so the click listeners can look items up by position; setData replaces the list and
     * refreshes the view.
     */
    public List<T> data;
    public OnItemClickListener              itemClickListener;
    protected OnItemLongClickListener itemLongClickListener;
    /**
     * Taken from the parent in createItemViewHolder, so it stays null until the first view holder
     * is created; subclasses use it while binding.
     */
    public  Context                         context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public BaseRecyclerAdapter(List<T> data) {
        this.data = data;
    }

    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // A subclass that returns 0 fails with NoSuchElementException when the first view holder
        // is created, instead of inflating an invalid layout.
        if (getItemLayoutId() == 0) {
            String error = "适配器布局不能是0!";
            LogUtils.logError(error);
            throw new NoSuchElementException(error);
        }
        context = parent.getContext();
        LogUtils.logError("viewType没有数据......" + viewType);
        // Type 0 is a data row; any other type, which getItemViewType produces only as 1 for an
        // empty list, uses the empty layout.
        if (viewType == 0) {

            return new BaseViewHolder(LayoutInflater.from(context).inflate(getItemLayoutId(), parent, false));
        } else {
            return new BaseViewHolder(LayoutInflater.from(context).inflate(getEmptyLayoutId(), parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (data == null || data.isEmpty()) {
            LogUtils.logError("Leo......1");
            return 1;
        } else {
            return 0;
        }
    }

    public void bindItem(BaseViewHolder holder, int position) {
        if (data == null || data.isEmpty()) {
            onBindEmpty(holder, position);
            return;
        }
        // A position past the end of the list passes a null item to convert.
        if (position >= data.size()) {
            convert(holder, position, null);
        } else {
            convert(holder, position, data.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // Example: a list of 3 gives 3 rows, while null or an empty list gives 1 row, the empty
        // placeholder.
        if (data == null || data.isEmpty()) {
            return 1;
        }
        return data.size();
    }

    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    protected abstract void convert(BaseViewHolder holder, int position, T data);

    protected abstract int getItemLayoutId();

    /**
     * The tag holds the position that ItemClickListener uses to index data, so it has to be set
     * again on every bind as rows are recycled.
     */
    protected void bindClickListener(View view, int position) {
        view.setTag(position);
        view.setOnClickListener(new ItemClickListener(this));
    }

    protected void bindLongClickListener(View view, int position) {
        view.setTag(position);
        view.setOnLongClickListener(new ItemLongClickListener(this));
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
        this.itemLongClickListener = listener;
    }

    protected int getEmptyLayoutId() {
        return R.layout.view_empty;
    }

    /**
     * Called instead of convert when the list is null or empty; by default the empty layout is
     * left as inflated.
     */
    protected void onBindEmpty(BaseViewHolder holder, int position) {

    }

    /**
     * Run by both click listeners before the registered listener, with the tagged position; does
     * nothing by default.
     */
    protected void onItemClicked(int position) {

    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T data, int position);
    }

    public interface OnItemLongClickListener<T> {
        void onItemLongClick(View view, T data, int position);
    }
}
