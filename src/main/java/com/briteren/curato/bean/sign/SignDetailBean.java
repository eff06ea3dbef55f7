package com.briteren.curato.bean.sign;

import java.io.Serializable;
import java.util.List;

public class SignDetailBean implements Serializable {

    /**
     * id : 签到ID
     * location : 签到地址
     * latitude : 维度
     * longitude : 经度
     * client : 客户信息
     * detail : 签到详情
     * record_time : 2021-06-14 10:21:06
     * remarks : 备注地址
     * user_id : 用户id
     * create_time : 2021-06-14 10:21:08
     */

    public String id;
    public String location;
    /**
     * Primitive doubles, so an absent coordinate reads as 0.0 rather than null, which cannot be
     * told apart from a real zero.
     */
    public double latitude;
    public double longitude;
    public String client;
    public String detail;
    public String record_time;
    public String remarks;
    public String user_id;
    public String create_time;
    /**
     * files holds plain Strings rather than objects with ids.
     */
    public List<String> files;

}
