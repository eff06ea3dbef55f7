/*
 * Horizontal strip of titles that acts as a breadcrumb for BrowseView_VP. Titles are added one at
 * a time, and the TitleAdapter is created the first time a title is added. A click is passed to
 * the outside listener first, then every title after the clicked one is removed and the strip
 * scrolls to it. trimTitles and shrinkTitles need the titles list, which exists only after the
 * first addTitle.
 */
package com.briteren.curato.view.browseView.selRecyclerView;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MemberRecyclerview extends RecyclerView {

    private Context context;
    /**
     * Stays null until the first addTitle call.
     */
    private List<SelectedItem> titles;
    private BaseTitleAdapter adapter;
    OnTitleClickListener itemClickListener;

    public MemberRecyclerview(Context context) {
        this(context, null);
    }

    public MemberRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
    }

    /*

    适配器的初始化以及监听绑定

     */
    private void initAdapter() {
        // The adapter is given this same titles reference, so later adds and removals only need a
        // notify to show up.
        adapter = new TitleAdapter(this, context, titles);
        setAdapter(adapter);
        adapter.setItemClickListener(new AdapterClickHandler());
    }

    /*

    处理点击事件中的逻辑，一句话讲完就是裁剪，

     */
    private class AdapterClickHandler implements OnTitleClickListener {
        @Override
        public void onItemClick(View view, int position) {
            // With no outside listener set, a tap neither reaches the host nor trims anything.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, position);
                // Runs after the host has reacted, so the host trims its pages before the strip
                // changes.
                trimTitles(position);
            }
        }
    }

    /*

    适配器子项刷新并滚动到指定项

     */
    private void refreshAndScroll(int position) {
        adapter.notifyDataSetChanged();
        smoothScrollToPosition(position);
    }



    /*

    点击了其中一项后完成裁剪，保留这一项，其他项目移除

     */
    public void trimTitles(int index) {
        /*
        点击的已是最后一项就不处理
         */
        if (index != titles.size() - 1) {
            // Removes from the end; with 4 titles and index 1, indexes 3 and 2 go, 2 titles remain
            // and the strip scrolls to index 1.
            while (titles.size() - 1 > index) {
                titles.remove(titles.size() - 1);
            }
            refreshAndScroll(index);
        }
    }

    /**
     * 添加成员
     *
     * @param title 成员
     */
    public void addTitle(SelectedItem title) {
        if (titles == null) titles = new ArrayList<>();
        titles.add(title);

        // The first title creates the adapter; later titles refresh it and scroll to the new last
        // entry.
        if (adapter == null) {
            initAdapter();
        } else {
            refreshAndScroll(titles.size() - 1);
        }
    }

    /**
     * 裁剪成员，使数量不超过给定列表的数量
     *
     */
    public void shrinkTitles(final List<SelectedItem> titles) {
        // Only the argument's size matters: with 5 titles and a 3-item list, the last two are
        // dropped. A list that is not shorter removes nothing, but the strip still refreshes.
        while (this.titles.size() > titles.size()) {
            this.titles.remove(this.titles.size() - 1);
        }
        refreshAndScroll(this.titles.size() - 1);
    }

    @Override
    public BaseTitleAdapter getAdapter() {
        return adapter;
    }

    public List<SelectedItem> getTitles() {
        return titles;
    }

    public void setOnItemClickListener(OnTitleClickListener listener) {
        itemClickListener = listener;
    }
}
