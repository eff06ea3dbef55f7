/*
 * Gives Gson the CheckApplyInfoBean type, read from this subclass's type argument, and keeps the
 * CheckListCallback that created it in owner.
 */
package com.briteren.curato.ui.apply.list;

import com.google.gson.reflect.TypeToken;
import com.briteren.curato.bean.checkapply.CheckApplyInfoBean;

class CheckListTypeToken
        extends TypeToken<CheckApplyInfoBean> {
    final ApplyListApi.CheckListCallback owner;

    CheckListTypeToken(ApplyListApi.CheckListCallback owner) {
        this.owner = owner;
    }
}
