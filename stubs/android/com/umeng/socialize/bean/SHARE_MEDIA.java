// Stand-in for Umeng Share's SHARE_MEDIA: the share platforms the app offers.
package com.umeng.socialize.bean;

import com.umeng.socialize.b.f;

public final class SHARE_MEDIA extends f {
    public static final SHARE_MEDIA SINA = new SHARE_MEDIA("SINA");
    public static final SHARE_MEDIA WEIXIN = new SHARE_MEDIA("WEIXIN");
    public static final SHARE_MEDIA WEIXIN_CIRCLE = new SHARE_MEDIA("WEIXIN_CIRCLE");
    public static final SHARE_MEDIA QQ = new SHARE_MEDIA("QQ");

    private SHARE_MEDIA(String name) {
        super(name);
    }
}
