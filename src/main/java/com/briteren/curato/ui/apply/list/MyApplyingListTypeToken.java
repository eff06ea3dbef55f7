/*
 * Gives Gson the CheckApplyInfoBean type, read from this subclass's type argument, and keeps the
 * MyApplyingListCallback that created it in owner.
 */
package com.briteren.curato.ui.apply.list;

import com.google.gson.reflect.TypeToken;
import com.briteren.curato.bean.checkapply.CheckApplyInfoBean;

class MyApplyingListTypeToken
        extends TypeToken<CheckApplyInfoBean> {
    final ApplyListApi.MyApplyingListCallback owner;

    MyApplyingListTypeToken(ApplyListApi.MyApplyingListCallback owner) {
        this.owner = owner;
    }
}
