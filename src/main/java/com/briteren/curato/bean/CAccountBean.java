/*
 * Holder with public fields and no logic. Here sex is an int, unlike the text sex field in
 * MyDataBean.
 */
package com.briteren.curato.bean;

/**
 * One remembered login (company and account), as db/dao/CompanyDao stores it.
 */
public class CAccountBean {

    public String company_code;
    public String compay_name;
    public String account;
    public String pwd;
    public String company_icon_url;
    public String account_icon_url;
    public int sex;

}
