/*
 * Shows a short toast naming the platform for a successful, failed or cancelled share, using the
 * context of the ShareHelper it was built with; the start callback does nothing.
 */
package com.briteren.curato.utils;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;

class ShareResultListener implements UMShareListener{

    final ShareHelper shareHelper;

    ShareResultListener(ShareHelper shareHelper){
        this.shareHelper = shareHelper;
    }

    @Override
    public void onStart(com.umeng.socialize.bean.SHARE_MEDIA platform) {

    }

    @Override
    public void onResult(com.umeng.socialize.bean.SHARE_MEDIA platform) {
        Toast.makeText(shareHelper.context,platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(com.umeng.socialize.bean.SHARE_MEDIA platform, Throwable t) {
        Toast.makeText(shareHelper.context, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA platform) {
        Toast.makeText(shareHelper.context, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
    }
}
