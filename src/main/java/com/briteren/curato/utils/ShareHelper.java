/*
 * Builds share actions with the com.umeng.socialize library: shareWebPage wraps a URL, title,
 * description and thumbnail as a web item, while shareMedia sends a single image. Both run on the
 * stored activity and report through one ShareResultListener, which shows the outcome as a toast
 * using this helper's context.
 */
package com.briteren.curato.utils;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;

public class ShareHelper {
    /**
     * Package-visible so ShareResultListener can use it for its toasts.
     */
    Context context;
    private Activity act;

    public ShareHelper(Context context, Activity act){
        this.context = context;
        this.act = act;
    }

    /**
     * Initialized before the constructor body runs; one listener serves every share call made
     * through this helper.
     */
    private UMShareListener shareListener = new ShareResultListener(this);

    public void shareWebPage(com.umeng.socialize.bean.SHARE_MEDIA platform,
                             String title, String desc, String url, com.umeng.socialize.media.UMImage image){
        com.umeng.socialize.media.UMWeb web = new com.umeng.socialize.media.UMWeb(url);
        web.setTitle(title);
        web.setThumb(image);
        web.setDescription(desc);//描述
        ShareAction shareAction = new ShareAction(act);
        shareAction.setPlatform(platform);
        shareAction.setCallback(shareListener);
        shareAction.withMedia(web);
        shareAction.share();
    }

    public void shareMedia(com.umeng.socialize.bean.SHARE_MEDIA platform, com.umeng.socialize.media.UMImage image){
        ShareAction shareAction = new ShareAction(act);
        shareAction.setPlatform(platform);
        shareAction.withMedia(image);
        shareAction.setCallback(shareListener);
        shareAction.share();
    }
}
