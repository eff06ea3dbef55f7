/*
 * Holds one home notice: an int status, a title and a date string.
 */
package com.briteren.curato.bean.homePager;

/*首页通知*/
public class HomeNoticeBean {

    public int status;
    public String title;
    public String date;
}
