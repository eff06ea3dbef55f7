/*
 * Handles a pick in the department popup. It takes the rule at that index from the fragment's
 * rules, shows its name, stores its id and requests records.
 */
package com.briteren.curato.fragment.attendance;

import com.briteren.curato.bean.scheduling.RuleBean;
import com.briteren.curato.popup.DepartmentPopup;

class AttendanceRecordRuleListener implements DepartmentPopup.Callback {

	final AttendanceRecordFragment fragment;

	AttendanceRecordRuleListener(AttendanceRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(int index, String search) {
		// index must lie within fragment.rules, or get throws.
		RuleBean bean = fragment.rules.get(index);
		fragment.shiftTypeText.setContentTxt(bean.rule_name);
		fragment.ruleId = bean.id;
		fragment.requestRecords();
	}

	@Override
	public void onDismiss() {
	}
}
