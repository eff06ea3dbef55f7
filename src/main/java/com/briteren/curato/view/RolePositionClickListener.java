/*
 * When the adapter's add button is clicked, opens SelPositionActivity with the owning
 * RoleSelectList's roleIdList.
 */
package com.briteren.curato.view;

import com.briteren.curato.activity.employee.SelPositionActivity;
import com.briteren.curato.adapter.RoleSelectAdapter;

class RolePositionClickListener implements RoleSelectAdapter.OnAddClickListener { final RoleSelectList owner; RolePositionClickListener(RoleSelectList owner) { this.owner = owner; }
	@Override public void onAddClick() {
		// getRoleIds runs before roleIdList is read, and its return value is not used here.
		owner.getRoleIds();
		SelPositionActivity.startWithRoles(owner.context,owner.roleIdList);
	} }
