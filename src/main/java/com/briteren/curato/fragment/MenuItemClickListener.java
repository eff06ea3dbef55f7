/*
 * Uses the tapped position as an index into fragment.menuKeys with no check, so the adapter must
 * have no more rows than menuKeys has entries, for example no header row.
 */
package com.briteren.curato.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a side-menu row opens that row's page; rows are in menuKeys order.
 */
class MenuItemClickListener implements AdapterView.OnItemClickListener {

    final MenuFragment fragment;

    MenuItemClickListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.selectMenu(fragment.menuKeys[position]);
    }
}
