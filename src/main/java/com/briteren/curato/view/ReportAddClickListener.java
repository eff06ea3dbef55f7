/*
 * When the adapter's add button is clicked, records the owner's lastRequestCode as the pending
 * result, then opens SingleSelectStaffActivity with the owner's current list and its maximum item
 * count.
 */
package com.briteren.curato.view;

import com.briteren.curato.activity.employee.SingleSelectStaffActivity;
import com.briteren.curato.adapter.EmployeeSelectAdapter;

class ReportAddClickListener implements EmployeeSelectAdapter.OnAddClickListener { final ReportCopyList owner; ReportAddClickListener(ReportCopyList owner) { this.owner = owner; }
	@Override public void onAddClick() {
			owner.setPendingResult(owner.lastRequestCode);
			SingleSelectStaffActivity.startWithList(owner.context,owner.datas,owner.getMaxItems());
	} }
