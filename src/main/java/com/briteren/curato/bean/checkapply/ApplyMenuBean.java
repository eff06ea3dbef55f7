/*
 * Holds one menu entry for an application: an id, a type and a name.
 */
package com.briteren.curato.bean.checkapply;

import java.io.Serializable;

public class ApplyMenuBean implements Serializable {
    public String id;
    public String type;
    public String apply_name;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns apply_name, so the getter's name differs from the field's name.
     */
    public String getName() {
        return apply_name;
    }
}
