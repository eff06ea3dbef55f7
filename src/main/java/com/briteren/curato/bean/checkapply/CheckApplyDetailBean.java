package com.briteren.curato.bean.checkapply;

import java.io.Serializable;
import java.util.List;

/**
 * 请假详情实体
 */

public class CheckApplyDetailBean implements Serializable {
    public ApplyInfo apply_info;//申请信息
    public String set_approver;//审批信息
    public List<CheckInfo> check_info;//抄送信息
    /**
     * Status codes here are Strings, so compare with equals, e.g. "1".equals(user_check), not ==.
     */
    public String user_check;//审批权限（0 无审批权限 1有审批权限）

    /**
     * ApplyInfo, SenderInfo, CheckInfo and UserList are non-static inner classes, each tied to its
     * enclosing instance.
     */
    public class ApplyInfo implements Serializable {
        public String approver;//发送人ID
        public String content;//申请内容
        public String hand_sign;
        public String id;
        public String location;//申请地点
        public String apply_name;//申请人名字
        public String child_type;//申请类型ID
        public SenderInfo sender_info;//申请人信息
        public String status;//申请状态
        public String title;//申请标题
        public String type;//申请类型（请假 加班等）
        public String s_time;//开始时间
        public String e_time;//结束时间
        public String approver_name;//审批人名字
        /**
         * Only meaningful for overtime applications, like hour_count and day_off_time. Leave
         * applications use day_count instead.
         */
        public String overtime_type;//调休加班费类型 0 调休 1加班费 (overtime 才有)
        public String create_time;//申请时间
        public String sender;
        public String process_type;//申请流程ID
        public String day_count;//申请天数(只有请假才有)
        public String hour_count;//申请时间(加班专用)
        public String child_type_name;//申请类型名字（请假）
        public String day_off_time;//调休时间（非空代表是调休 只有加班申请存在）
        public String approver_user_id;//审批人ID
        public String carbon_copy;//抄送人ID

        public class SenderInfo implements Serializable {
            public String id;
            public String name;
            public String department_id;
            public String department_name;
            public String thumb_url;
            public int sex;
        }
    }

    public class CheckInfo implements Serializable {
        public String comment;//批注信息
        public String list_id;//申请清单ID
        public String department_id;//部门ID
        public String department_name;//部门名称
        public String sign_img;//签名照片
        public String name;//申请人名字
        public String comment_time;//批准时间
        /**
         * check_status is a String code, and an unset value is null, not "0".
         */
        public String check_status;//审批状态（0审批中 1 同意 2调用 3驳回）
        public String role_name;//职务
        public String role_id;//职务ID
        public String read;//读取状态
        public String user_id;//用户ID
        public String apply_role;//申请职务
        public String thumb_url;//头像
        public String set_approver;//审批权限
        public int sex;
        /**
         * People attached to this check entry. It is null when not assigned.
         */
        public List<UserList> user_list;

        public class UserList implements Serializable {
            public String id;
            public String name;
            public String role_id;
            public String thumb_url;
            public int sex;
        }
    }
}
