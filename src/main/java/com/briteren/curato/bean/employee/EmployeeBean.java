/*
 * Groups the staff of one department: its name and id plus a list of OneEmployeeBean entries. Each
 * entry mixes profile fields with list state such as checked, range and sortLetters. Its toString
 * folds several text fields and a localized sex word into one string.
 */
package com.briteren.curato.bean.employee;

import com.briteren.curato.R;
import com.briteren.curato.utils.AppUtils2;

import java.io.Serializable;
import java.util.List;

/*通讯录*/
public class EmployeeBean implements Serializable {

    public String department_name;
    public String id;
    public List<OneEmployeeBean> userList;

    public static class OneEmployeeBean implements Serializable {
        public String report_id;/*直属管理id*/
        public String report_name;/*直属管理者*/
        public String thumb_url;
        public String id;
        public String sex;
        public String name;
        public String department_id;
        public String department_name;
        public String phone;
        public String face_status;
        public String remark;
        public String img_url;
        public String email;
        public String role_id;
        public String role_name;
        public String role_name_en;
        public String send_message; /*表示是否开启消息*/
        public String send_email; /*表示是否开启邮件*/

        /*选择通讯录用到*/
        public boolean isAddBtn;
        public boolean checked;/*是否选中*/
        public int range;
        public String sortLetters;  //对应字母

        @SuppressWarnings("SpellCheckingInspection")
        @Override
        public String toString() {
            // Both resource strings are fetched on every call, before the branch picks one of
            // them.
            String sexWord;
            String woman = AppUtils2.getString(R.string.employee_data_popup_text4);
            String man = AppUtils2.getString(R.string.employee_data_popup_text5);
            // sex may be null here and then takes the second string. Any value other
            // than "1", including an empty string, takes the second string.
            if ("1".equals(sex)) {
                sexWord = woman;
            } else {
                sexWord = man;
            }
            // Concatenation writes null fields as the text null. For example, remark null,
            // department_name "D", email, name, phone and role_name empty, and sex "1" give
            // "nullD" followed by the text4 string.
            return remark + department_name + email + name + phone + role_name + sexWord;
        }
    }

}
