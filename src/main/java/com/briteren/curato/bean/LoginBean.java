/*
 * Holder that Gson fills from the login reply. It brings together the session token, the allowed
 * menu keys, the profile (info), the authority data and the upgrade-notice fields.
 */
package com.briteren.curato.bean;

import com.briteren.curato.bean.date.AuthorityBean;

import java.util.List;

/**
 * The whole body of a successful login, as LoginHelper reads it.
 */
public class LoginBean {

    /*1 = already clocked in, login refused*/
    public int is_clock_in;
    public String heartbeat_time;
    /*keys of the menus the user may open*/
    public List<String> menuList;
    public String token;
    public String upgrade_notice_code;
    public String upgrade_notice_img;
    public MyDataBean info;
    public AuthorityBean authority;
}
