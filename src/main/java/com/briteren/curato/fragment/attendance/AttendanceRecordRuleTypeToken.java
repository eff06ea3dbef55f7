/*
 * Gson type token for List<RuleBean>, which keeps the generic element type available when rule
 * lists are parsed.
 */
package com.briteren.curato.fragment.attendance;

import com.google.gson.reflect.TypeToken;
import com.briteren.curato.bean.scheduling.RuleBean;

import java.util.List;

class AttendanceRecordRuleTypeToken extends TypeToken<List<RuleBean>> {

	final AttendanceRecordFragment fragment;

	AttendanceRecordRuleTypeToken(AttendanceRecordFragment fragment) {
		this.fragment = fragment;
	}
}
