/*
 * Callbacks an XListView makes when a refresh or a load begins.
 */
package com.briteren.curato.XListview;

/**
 * What an XListView asks its owner for: a pull down at the top, and the bottom reached.
 */
public interface XListViewListener {

    void onRefresh();

    void onLoadMore();
}
