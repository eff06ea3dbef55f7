/*
 * Captures List<RuleBean> as a Gson type so a JSON array can be deserialized into a rule list.
 */
package com.briteren.curato.fragment.scheduling;

import com.google.gson.reflect.TypeToken;
import com.briteren.curato.bean.scheduling.RuleBean;

import java.util.List;

class RuleListTypeToken extends TypeToken<List<RuleBean>> {

    RuleListTypeToken(AttRuleFragment attRuleFragment) {
    }
}
