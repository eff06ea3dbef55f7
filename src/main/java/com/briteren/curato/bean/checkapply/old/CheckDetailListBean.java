/*
 * Holds one review row: icon URL, position, an in-memory Bitmap, signature, remark, date and an
 * int state.
 */
package com.briteren.curato.bean.checkapply.old;

import android.graphics.Bitmap;

/*审核列表*/
public class CheckDetailListBean {

    public String iconUrl;
    public String position;
    public Bitmap bitmap;
    public String signature;
    public String remark;
    public String date;
    public int state;

}
