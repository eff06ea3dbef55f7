package com.briteren.curato.utils;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;

public class ShareHelper {
    /**
     * Package-visible so ShareResultListener can show toasts with it.
     */
    Context context;
    private Activity act;

    public ShareHelper(Context context, Activity act){
        this.context = context;
        this.act = act;
    }

    /**
     * One listener instance serves every share started from this helper.
     */
    private UMShareListener shareListener = new ShareResultListener(this);

    public void shareWebPage(com.umeng.socialize.b.f platform,
                             String title, String desc, String url, com.umeng.socialize.media.h image){
        com.umeng.socialize.media.k web = new com.umeng.socialize.media.k(url);
        web.b(title);
        web.a(image);
        web.a(desc);//描述
        ShareAction shareAction = new ShareAction(act);
        shareAction.setPlatform(platform);
        shareAction.setCallback(shareListener);
        shareAction.withMedia(web);
        shareAction.share();
    }

    /**
     * Shares only the image, with no title, description or link.
     */
    public void shareMedia(com.umeng.socialize.b.f platform, com.umeng.socialize.media.h image){
        ShareAction shareAction = new ShareAction(act);
        shareAction.setPlatform(platform);
        shareAction.withMedia(image);
        shareAction.setCallback(shareListener);
        shareAction.share();
    }
}
