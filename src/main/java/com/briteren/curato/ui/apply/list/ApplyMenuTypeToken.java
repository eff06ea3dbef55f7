/*
 * Gives Gson the full runtime type List<ApplyMenuBean> through TypeToken subclassing, so
 * ApplyMenuCallback can parse its response into a typed list.
 */
package com.briteren.curato.ui.apply.list;

import com.google.gson.reflect.TypeToken;
import com.briteren.curato.bean.checkapply.ApplyMenuBean;

import java.util.List;

class ApplyMenuTypeToken extends TypeToken<List<ApplyMenuBean>> {

    final ApplyMenuModel.ApplyMenuCallback callback;

    ApplyMenuTypeToken(ApplyMenuModel.ApplyMenuCallback callback) {
        this.callback = callback;
    }
}
