/*
 * Captures List<RoleBean> as a runtime type by subclassing TypeToken, so Gson can parse the role
 * array.
 */
package com.briteren.curato.ui.g.i;

import com.google.gson.reflect.TypeToken;
import com.briteren.curato.bean.employee.RoleBean;

import java.util.List;

class RoleTypeToken extends TypeToken<List<RoleBean>> {

    final RoleCallback callback;

    RoleTypeToken(RoleCallback callback){
        this.callback = callback;
    }
}
