package com.briteren.curato.bean.checkapply.old;

import java.io.Serializable;

/*申请单*/
public class CheckApplyListBean implements Serializable {

    public String apply_url;
    public String list_id;
    public String type;
    public String id;
    public String name;
    public String status;
    public String sender;
    public String create_time;
    public String apply_name;
    public String apply_name_en;
    public String thumb_url;
    public String apply_status;
    public String read;
    public String read_status;

    @Override
    public String toString() {
        // Joins apply_name, name and apply_name again, in that order; a null field comes out as
        // the text "null".
        return apply_name + name + apply_name;
    }
}
