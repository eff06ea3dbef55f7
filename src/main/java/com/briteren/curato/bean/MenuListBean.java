/*
 * Holder with public fields and no logic; count stays 0 until it is set.
 */
package com.briteren.curato.bean;

/**
 * One row of the side menu: its icon (a drawable id, also used to find the row), title and the
 * badge count.
 */
public class MenuListBean {

    public int count;
    public int icon;
    public String title;
}
