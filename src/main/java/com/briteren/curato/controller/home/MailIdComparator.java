/*
 * Orders mail entries by numeric id, larger ids first; ids are parsed as long, so "10" sorts
 * before "9".
 */
package com.briteren.curato.controller.home;

import com.briteren.curato.bean.mail.MailListBean;

import java.util.Comparator;

/**
 * 按id降序比较
 */
final class MailIdComparator implements Comparator{

    //也顺便强转了
    @Override
    public int compare(Object o, Object t1) {
        return compareById((MailListBean)o, (MailListBean)t1);
    }

    public int compareById(MailListBean first, MailListBean second){
        // A non-numeric id makes parseLong throw.
        if(Long.parseLong(first.id) > Long.parseLong(second.id))
            return -1;
        else
            return 1;
    }
}
