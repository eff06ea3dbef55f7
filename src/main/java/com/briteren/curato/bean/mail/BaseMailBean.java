/*
 * Root serializable mail type; every subclass inherits its single item_type int field.
 */
package com.briteren.curato.bean.mail;

import java.io.Serializable;

public class BaseMailBean implements Serializable {
    public int item_type;
}
