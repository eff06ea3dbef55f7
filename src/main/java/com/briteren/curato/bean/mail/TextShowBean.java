/*
 * Text item with an id, a display name and a clickable flag, all three set by the constructor.
 */
package com.briteren.curato.bean.mail;

public class TextShowBean {
    public String id;
    public String name;
    public boolean clickable;

    public TextShowBean(String id, String name, boolean clickable) {
        this.id = id;
        this.name = name;
        this.clickable = clickable;
    }
}
