/*
 * Gives Gson the CheckApplyInfoBean type, read from this subclass's type argument, and keeps the
 * CarbonCopyListCallback that created it in owner.
 */
package com.briteren.curato.ui.apply.list;

import com.google.gson.reflect.TypeToken;
import com.briteren.curato.bean.checkapply.CheckApplyInfoBean;

class CarbonCopyListTypeToken
        extends TypeToken<CheckApplyInfoBean> {
    final ApplyListApi.CarbonCopyListCallback owner;

    CarbonCopyListTypeToken(ApplyListApi.CarbonCopyListCallback owner) {
        this.owner = owner;
    }
}
