package com.briteren.curato.bean.checkapply.old;

/*签名*/
public class SignatureBean {

    //签名图片
    public String imgPath;
}
