/*
 * Single-method interface: the host decides what the stored fragment does on back.
 */
package com.briteren.curato.base;

/**
 * Host of BackHandledFragments that keeps the one on top, so a back press can go to it first.
 */
public interface FragmentSelectionListener {

    void setSelectedFragment(BackHandledFragment selectedFragment);
}
