/*
 * Pairs a boolean status with the returned BanCiItem from BanCiListBean.
 */
package com.briteren.curato.bean.scheduling;

import java.io.Serializable;

public class AddBanCiBean implements Serializable {
    public boolean status;
    public BanCiListBean.BanCiItem info;

}
