/*
 * A plain holder used in two roles that fill different fields. The trail constructor takes name
 * before id, while the pick constructor takes id before name, so swapping the arguments silently
 * mixes the two values. Being Serializable, it can be put into an Intent or Bundle extra.
 */
package com.briteren.curato.view.browseView.selRecyclerView;

import java.io.Serializable;

/**
 * A picked department or employee (id, name, whether it is a department, its level), or a title of
 * the browser's trail (name, id and the position of the department in its level's list).
 */
public class SelectedItem implements Serializable {

    private String id;
    private String name;
    private boolean department;
    public int depNum;
    /**
     * Position of the titled department in the list of its level; -1 for the company title.
     */
    public int position;

    public SelectedItem() {
    }

    /**
     * A trail title: department stays false and depNum stays 0.
     */
    public SelectedItem(String name, String id, int position) {
        this.name = name;
        this.id = id;
        this.position = position;
    }

    /**
     * A pick: position stays 0.
     */
    public SelectedItem(String id, String name, boolean department, int depNum) {
        this.id = id;
        this.name = name;
        this.department = department;
        this.depNum = depNum;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isDepartment() {
        return department;
    }
}
