// Stand-in for TableFixHeaders' BaseTableAdapter (InQBarna), which the app extends. Row and column -1 are the fixed header row and header column.
package com.inqbarna.tablefixheaders.adapters;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseTableAdapter {
    private final DataSetObservable observable = new DataSetObservable();

    /** Number of body rows (the header row -1 is not counted). */
    public abstract int getRowCount();

    /** Number of body columns (the header column -1 is not counted). */
    public abstract int getColumnCount();

    /** Number of distinct item view types; getItemViewType(row, column) returns 0 .. getViewTypeCount()-1. */
    public abstract int getViewTypeCount();

    /** The view of cell (row, column); convertView, if not null, is an old view of the same type. */
    public abstract View getView(int row, int column, View convertView, ViewGroup parent);

    /** Width in pixels of a column (-1 = header column). */
    public abstract int getWidth(int column);

    /** Height in pixels of a row (-1 = header row). */
    public abstract int getHeight(int row);

    /** View type of cell (row, column). */
    public abstract int getItemViewType(int row, int column);

    /** Width of a column: the same as getWidth(column). */
    public int getColumnWidth(int column) {
        return getWidth(column);
    }

    /** The table rebuilds its cells. */
    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
