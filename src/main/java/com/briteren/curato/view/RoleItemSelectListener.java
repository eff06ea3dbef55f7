/*
 * Relays a close click from the RoleSelectAdapter to the owning RoleSelectList, which removes the
 * item at that position.
 */
package com.briteren.curato.view;

import com.briteren.curato.adapter.RoleSelectAdapter;

class RoleItemSelectListener implements RoleSelectAdapter.OnCloseClickListener { final RoleSelectList owner; RoleItemSelectListener(RoleSelectList owner) { this.owner = owner; }
	@Override public void onCloseClick(int position) { owner.removeItem(position); } }
