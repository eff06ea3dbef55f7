/*
 * Holder that Gson fills, with no logic. Values that are numbers in meaning, such as sex, status
 * and the ids, are strings here, so readers must parse them. Any field the reply leaves out stays
 * null, and the save and load helpers must handle that.
 */
package com.briteren.curato.bean;

/**
 * The signed-in user's profile (login's "info"); AppUtils.saveUserInfo/loadUserInfo keep it in the
 * prefs. Every field is text, as the server sends it.
 */
public class MyDataBean {

    public String id;
    public String eid;
    public String name;
    public String sex;
    public String email;
    public String phone;
    public String address;
    public String thumb_url;
    public String img_url;
    public String status;
    public String face_status;
    public String company_id;
    public String company_name;
    public String company_logo;
    public String department_id;
    public String department_name;
    public String role_id;
    public String role_name;
    public String role_name_en;
    public String report_id;
    public String report_name;
    public String confirm_passw;
    public String send_email;
    public String send_message;
    public String last_login;
    public String login_type;
    public String reg_time;
}
