/*
 * Shows a sliding share sheet whose buttons send a preset UMImage through ShareHelper to one of
 * four social platforms, or close the sheet. Each share button ignores fast repeat taps and first
 * checks by package name that the target app is installed. If the app is missing, a toast names it
 * and an install request is made instead of sharing. setShareContent must be called before any
 * share tap, since the image handed to ShareHelper comes only from there.
 */
package com.briteren.curato.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.base.BasePopup;
import com.briteren.curato.utils.ClickThrottle;
import com.briteren.curato.utils.PackageUtils;
import com.briteren.curato.utils.ShareHelper;
import com.briteren.curato.utils.ToastUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 分享弹窗
 */
public class SharePopup extends BasePopup implements View.OnClickListener {

    private View rootView;

    private String title;
    private String content;
    private String imageUrl;
    private UMImage shareMedia;
    private ShareHelper shareHelper;

    public SharePopup(Activity activity) {
        super(activity);
        // ADJUST_RESIZE makes the activity window resize around the soft keyboard while the sheet
        // is in use.
        this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        TextView cancelButton = (TextView) rootView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);

        shareHelper = new ShareHelper(this.activity, this.activity);

        setupShareButtons();
    }

    private void setupShareButtons() {
        // The number of children in btns_con sets how many ids are looked up. Each child needs a
        // matching id share_btn0, share_btn1 and so on, and must be a LinearLayout for the cast
        // below.
        int count = ((ViewGroup)rootView.findViewById(R.id.btns_con)).getChildCount();

        for (int i=0; i<count; i++) {
            int id = activity.getResources().getIdentifier("share_btn"+i, "id", activity.getPackageName());
            LinearLayout btn = (LinearLayout) rootView.findViewById(id);
            btn.setOnClickListener(this);
        }
    }

    public void setShareContent(String title, String content, String imageUrl, UMImage shareMedia) {
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.shareMedia = shareMedia;
    }

    @Override
    protected Animation createAnimation() {
        return createSlideAnimation(800, 0, 800);
    }

    @Override
    protected View getDismissArea() {
        return rootView.findViewById(R.id.click_to_dismiss);
    }

    @Override
    public View createContentView() {
        rootView = (LayoutInflater.from(activity)).inflate(R.layout.index_share_popup, null);
        return rootView;
    }

    @Override
    public View getMainView() {
        return rootView.findViewById(R.id.popup_anima);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The four share cases differ only in the package checked, the app label used in the
            // tip and the SHARE_MEDIA target. share_btn1 and share_btn2 check the same package,
            // for WEIXIN_CIRCLE and WEIXIN.
            case R.id.share_btn0:

                // Returning here drops a tap that ClickThrottle judges too soon after the previous
                // one.
                if(ClickThrottle.isFastClick()){
                    return;
                }

                if (!PackageUtils.isInstalled(activity,"com.sina.weibo")) {
                    ToastUtils.showToast(activity, buildShareTips(activity.getString(R.string.weibo)));
                    PackageUtils.requestInstall(activity, "com.sina.weibo");
                    return;
                }

                // Shares whatever UMImage setShareContent last stored.
                shareHelper.shareMedia(SHARE_MEDIA.SINA, shareMedia);

                break;
            case R.id.share_btn1:

                if(ClickThrottle.isFastClick()){
                    return;
                }

                if (!PackageUtils.isInstalled(activity,"com.tencent.mm")) {
                    ToastUtils.showToast(activity, buildShareTips(activity.getString(R.string.weixin)));
                    PackageUtils.requestInstall(activity, "com.tencent.mm");
                    return;
                }

                shareHelper.shareMedia(SHARE_MEDIA.WEIXIN_CIRCLE, shareMedia);
                break;
            case R.id.share_btn2:

                if(ClickThrottle.isFastClick()){
                    return;
                }

                if (!PackageUtils.isInstalled(activity,"com.tencent.mm")) {
                    ToastUtils.showToast(activity, buildShareTips(activity.getString(R.string.weixin)));
                    PackageUtils.requestInstall(activity, "com.tencent.mm");
                    return;
                }

                shareHelper.shareMedia(SHARE_MEDIA.WEIXIN, shareMedia);
                break;
            case R.id.share_btn3:

                if(ClickThrottle.isFastClick()){
                    return;
                }

                if (!PackageUtils.isInstalled(activity,"com.tencent.mobileqq")) {
                    ToastUtils.showToast(activity, buildShareTips(activity.getString(R.string.qq)));
                    PackageUtils.requestInstall(activity, "com.tencent.mobileqq");
                    return;
                }

                shareHelper.shareMedia(SHARE_MEDIA.QQ, shareMedia);
                break;
            case R.id.btn_cancel:
                // Only the cancel button closes the sheet here; a share leaves it open.
                dismissPopup();
                break;
        }
    }

    private String buildShareTips(String message) {
        // Joins three string resources with the app name inserted twice: tips0, name, tips1, name,
        // tips2.
        return activity.getString(R.string.share_tips0) + message + activity.getString(R.string.share_tips1) + message + activity.getString(R.string.share_tips2);
    }
}
