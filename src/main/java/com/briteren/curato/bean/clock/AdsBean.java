/*
 * Describes one advertisement: file, URL, start and end times, sort order and play length;
 * isFinish defaults to false.
 */
package com.briteren.curato.bean.clock;

/*行政办公广告*/
public class AdsBean {

    public String file_name;
    public String url;
    public String type;
    public String size;
    public String e_time;//结束时间
    public String s_time; //开始时间
    public int order; //排序
    public String second;//播放时间
    public boolean isFinish;
}
