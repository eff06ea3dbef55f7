/*
 * Gives Gson the CheckApplyInfoBean type, read from this subclass's type argument, and keeps the
 * CheckingListCallback that created it in owner.
 */
package com.briteren.curato.ui.apply.list;

import com.google.gson.reflect.TypeToken;
import com.briteren.curato.bean.checkapply.CheckApplyInfoBean;

class CheckingListTypeToken
        extends TypeToken<CheckApplyInfoBean> {
    final ApplyListApi.CheckingListCallback owner;

    CheckingListTypeToken(ApplyListApi.CheckingListCallback owner) {
        this.owner = owner;
    }
}
