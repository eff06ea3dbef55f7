// Stand-in for TableFixHeaders' BaseTableAdapter (InQBarna), under the obfuscated name a.a_2 the app
// extends. Row and column -1 are the fixed header row and header column.
package com.inqbarna.tablefixheaders.a;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class a_2 {
    private final DataSetObservable observable = new DataSetObservable();

    /** Number of body rows (the header row -1 is not counted). */
    public abstract int d();

    /** Number of body columns (the header column -1 is not counted). */
    public abstract int e();

    /** Number of distinct item view types; a(row, column) returns 0 .. f()-1. */
    public abstract int f();

    /** The view of cell (row, column); convertView, if not null, is an old view of the same type. */
    public abstract View a(int row, int column, View convertView, ViewGroup parent);

    /** Width in pixels of a column (-1 = header column). */
    public abstract int a(int column);

    /** Height in pixels of a row (-1 = header row). */
    public abstract int b(int row);

    /** View type of cell (row, column). */
    public abstract int a(int row, int column);

    /** Width of a column: the same as a(column). */
    public int getColumnWidth(int column) {
        return a(column);
    }

    /** notifyDataSetChanged: the table rebuilds its cells. */
    public void g() {
        observable.notifyChanged();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
