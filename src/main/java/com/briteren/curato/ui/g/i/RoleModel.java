/*
 * Starts a role list request, building a new RoleCallback on each call so that every load carries
 * its own type and listener.
 */
package com.briteren.curato.ui.g.i;

import android.content.Context;

import com.briteren.curato.bean.employee.RoleBean;
import com.briteren.curato.ui.DataCallback;

import java.util.List;

public class RoleModel {

    public void loadRoles(Context context, String type, DataCallback<List<RoleBean>> listener) {
        new RoleCallback(this,context,type,listener).sendRequest();
    }
}
