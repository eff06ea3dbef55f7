/*
 * Gives Gson the CheckApplyInfoBean type, read from this subclass's type argument, and keeps the
 * MyApplyListCallback that created it in owner.
 */
package com.briteren.curato.ui.apply.list;

import com.google.gson.reflect.TypeToken;
import com.briteren.curato.bean.checkapply.CheckApplyInfoBean;

class MyApplyListTypeToken
        extends TypeToken<CheckApplyInfoBean> {
    final ApplyListApi.MyApplyListCallback owner;

    MyApplyListTypeToken(ApplyListApi.MyApplyListCallback owner) {
        this.owner = owner;
    }
}
