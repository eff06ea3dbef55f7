/*
 * Relays a close click from the EmployeeSelectAdapter to the owning ReportCopyList, which removes
 * the item at that position.
 */
package com.briteren.curato.view;

import com.briteren.curato.adapter.EmployeeSelectAdapter;

class ReportItemSelectListener implements EmployeeSelectAdapter.OnCloseClickListener { final ReportCopyList owner; ReportItemSelectListener(ReportCopyList owner) { this.owner = owner; }
	@Override public void onCloseClick(int position) { owner.removeItem(position); } }
