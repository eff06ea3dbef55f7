/*
 * Describes one report entry: an int type, a URL, a name and name_en.
 */
package com.briteren.curato.bean.date;

import java.io.Serializable;

/*报表*/
public class RReportBean implements Serializable {
    public int type;
    public String url;
    public String name;
    public String name_en;
}
