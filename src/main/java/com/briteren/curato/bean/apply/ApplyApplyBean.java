/*
 * Holds one entry added to the home page: a name, an English name, a type and a url, all as
 * strings.
 */
package com.briteren.curato.bean.apply;

import java.io.Serializable;

/**
 * 主页添加
 */

public class ApplyApplyBean implements Serializable {
    public String name;
    public String name_en;
    public String type;
    public String url;
}
