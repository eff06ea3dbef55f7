/*
 * Report recipient with an id and a name, exposed both as public fields and through getters.
 */
package com.briteren.curato.bean.report;

public class ReportToBean {

    /**
     * id : 接收人id
     * name : 接收人名字
     */

    public String id;
    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
