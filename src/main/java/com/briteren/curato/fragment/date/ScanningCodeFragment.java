/*
 * Shows the user's avatar, name and sex icon beside a QR code. The code's text is the stored token
 * followed by the seconds elapsed since the last server time. initViews binds the views, asks for
 * the server time and starts a countdown. CodeRefreshTask then redraws the code every few seconds
 * on the shared handler. ServerTimeCallback stores each reply in lastSyncTime and redraws. Both
 * helpers work through the package-visible fields countdown, handler, countdownTask and
 * lastSyncTime, and onResume asks for the time again on later resumes.
 */
package com.briteren.curato.fragment.date;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.briteren.curato.R;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.camera.QrCodeGenerator;
import com.briteren.curato.manager.CreateCodeClass;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.DateUtils2;
import com.briteren.curato.utils.DisplayUtils;
import com.briteren.curato.utils.PrefsUtils;
import com.briteren.curato.utils.UserSession;
import de.hdodenhof.circleimageview.CircleImageView;

public class ScanningCodeFragment extends BackHandledFragment {

    private View rootView;
    /**
     * 用户头像
     */
    private CircleImageView headIcon;
    /**
     * 昵称
     */
    private TextView nameText;
    /**
     * 扫描二维码
     */
    private ImageView codeImage;
    /**
     * 性别
     */
    private ImageView sexImage;
    /*每隔一段时间重新计算*/
    public static final int COUNTDOWN_SECONDS = 5;
    /**
     * Stays false until the first onResume, which skips the time request and leaves the first one
     * to loadUserInfo.
     */
    boolean hasResumed;
    /**
     * Holds the server time from the latest callback; it is 0 until one arrives.
     */
    long lastSyncTime;
    int countdown = COUNTDOWN_SECONDS;
    /**
     * Created with no looper argument, so it is bound to the looper of the thread that builds the
     * fragment, and ticks run there.
     */
    Handler handler = new Handler();
    Runnable countdownTask;

    @Override
    protected boolean useTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scanning_code;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        this.rootView = rootView;
        initTitleBar();
        loadUserInfo();
    }

    private void loadUserInfo() {
        headIcon = (CircleImageView) rootView.findViewById(R.id.iv_head_icon);
        nameText = (TextView) rootView.findViewById(R.id.tv_name);
        codeImage = (ImageView) rootView.findViewById(R.id.coder_image);
        sexImage = (ImageView) rootView.findViewById(R.id.ivSex);
        syncServerTime();

        String imgUrl = PrefsUtils.getString(activity, "thumb_url");
        String name = PrefsUtils.getString(activity, "name");
        // The stored sex value must parse as an int, or parseInt throws.
        AppUtils.loadHeadIcon(activity, imgUrl, headIcon, Integer.parseInt(PrefsUtils.getString(activity, "sex")));
        // The value "1" picks the man icon; any other value picks the woman icon.
        sexImage.setImageResource(UserSession.getSex(activity).equals("1") ? R.mipmap.n_man_icon : R.mipmap.n_women_icon);
        nameText.setText(name);

        // The countdown starts right after the time request is sent, without waiting for the
        // reply.
        startCountdown();
    }

    /**
     * 开始刷新
     */
    private void startCountdown() {
        countdownTask = new CodeRefreshTask(this);
        handler.post(countdownTask);
    }

    /**
     * 刷新二维码
     */
    final void refreshCode() {
        int size = DisplayUtils.getScreenWidth(activity);
        String baseCode = PrefsUtils.getString(activity,
                "token");
        // For example, lastSyncTime 1000 and a current time of 1012 give offset 12, appended to
        // the token as "12". Before any reply arrives, the offset is the whole current Unix time.
        long offset = DateUtils2.getCurrentUnixSeconds() - lastSyncTime;
        String content = baseCode + offset;
        try {
            // The side is the screen width divided by 1.5, e.g. 720 px on a 1080 px screen. An
            // encoding failure only logs and leaves the previous image in place.
            Bitmap img = QrCodeGenerator.createQrBitmap(content, (int) (size / 1.5f));
            codeImage.setImageBitmap(img);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * 同步服务器时间
     */
    private void syncServerTime() {
        CreateCodeClass.requestServerTime(activity, new ServerTimeCallback(this));
    }

    private void initTitleBar() {
        titleText.setText(R.string.common_code_title);
        titleRight.setText("");
        titleLeft.setOnClickListener(new ScanningCodeClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (hasResumed) {
            // This covers later resumes only, so returning to the screen re-syncs the offset base.
            syncServerTime();
        }
        hasResumed = true;
    }
}
