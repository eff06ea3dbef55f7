/*
 * Holds a leader or department choice for schedule filtering: a name, an id, an int type and
 * whether it stands for the whole company.
 */
package com.briteren.curato.bean.attendacne;

/**
 * 管理层日程筛选领导/部门实体
 */

public class EventDpBean {
    public String dpName;
    public String dpId;
    public int type;
    public boolean isCompany;
    public EventDpBean() {

    }

    /**
     * This constructor sets all four fields; the empty constructor leaves the strings null, type
     * at 0 and isCompany false.
     */
    public EventDpBean(String dpName, String dpId, int type, boolean isCompany) {
        this.dpName = dpName;
        this.dpId = dpId;
        this.type = type;
        this.isCompany = isCompany;
    }
}
