/*
 * Gives Gson the full runtime type List<ApplyMenuBean> through TypeToken subclassing, so
 * ApprovalMenuCallback can parse the approval menu into a typed list.
 */
package com.briteren.curato.ui.apply.list;

import com.google.gson.reflect.TypeToken;
import com.briteren.curato.bean.checkapply.ApplyMenuBean;

import java.util.List;

class ApprovalMenuTypeToken extends TypeToken<List<ApplyMenuBean>> {

    final ApplyMenuModel.ApprovalMenuCallback callback;

    ApprovalMenuTypeToken(ApplyMenuModel.ApprovalMenuCallback callback) {
        this.callback = callback;
    }
}
