/*
 * Keeps an app-wide list of fragments in the order they were pushed, mirroring what was added to a
 * FragmentManager. push only records a fragment. popTop and removeOthers commit remove
 * transactions and drop the matching entries, and sync prunes entries that are no longer added.
 */
package com.briteren.curato.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FragmentStack {

    /**
     * Shared static state; the last element is treated as the top of the stack.
     */
    public static List<Fragment> fragments = new ArrayList<>();

    /**
     * 入栈
     */
    public static void push(Fragment fragment) {
        fragments.add(fragment);
    }

    /**
     * 出栈栈顶Fragment
     */
    public static void popTop(FragmentManager manager) {
        // The bottom fragment is never popped, so once the list has an entry it keeps at least
        // one. commit only schedules the removal, but the list entry is dropped at once.
        if (fragments.size() > 1) {
            Fragment fragment = fragments.get(fragments.size() - 1);
            manager.beginTransaction().remove(fragment).commit();
            fragments.remove(fragment);
        }
    }

    /**
     * 与FragmentManager同步: runs the manager's pending transactions (a pop, say), then drops the
     * fragments it no longer holds.
     */
    public static void sync(FragmentManager manager) {
        manager.executePendingTransactions();
        Iterator<Fragment> iterator = fragments.iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().isAdded()) {
                iterator.remove();
            }
        }
    }

    /**
     * 将堆栈内非指定的Fragment去除
     */
    public static void removeOthers(FragmentManager manager, Fragment except) {
        // Removing through the iterator avoids a ConcurrentModificationException. Each other
        // fragment is removed in its own committed transaction.
        Iterator<Fragment> iterator = fragments.iterator();
        while (iterator.hasNext()) {
            Fragment temp = iterator.next();
            if (!temp.equals(except)) {
                manager.beginTransaction().remove(temp).commit();
                iterator.remove();
            }
        }
    }

}
