/*
 * Holds a role id, its ch_value and en_value texts, and an isAddBtn flag.
 */
package com.briteren.curato.bean.employee;

import java.io.Serializable;

public class RoleBean implements Serializable {

    /*角色*/
    public String role_id;
    public String ch_value;
    public String en_value;

    public boolean isAddBtn;
}
