/*
 * Relays a delete request from the DeletableListAdapter to the owning MemberAndDepartmentList,
 * which removes the item at that position.
 */
package com.briteren.curato.view;

import com.briteren.curato.adapter.DeletableListAdapter;

class MemberSelectListener implements DeletableListAdapter.OnDeleteListener { final MemberAndDepartmentList owner; MemberSelectListener(MemberAndDepartmentList owner) { this.owner = owner; }
	@Override public void onDelete(int position) { owner.removeItem(position); } }
