/*
 * Captures a handwritten signature. onCreate applies any stored app language before inflating the
 * layout, then wires the top bar and views. Tapping the right icon saves a non-empty drawing to a
 * file, posts that File on the default EventBus and closes. The clear button wipes the pad. Back
 * sets RESULT_CANCELED and closes.
 */
package com.briteren.curato.activity.checkapply;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.bean.checkapply.old.SignatureBean;
import com.briteren.curato.utils.FileStorageUtils;
import com.briteren.curato.utils.PrefsUtils;
import com.briteren.curato.utils.ToastUtils;

import java.io.File;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class SignatureActivity extends BaseActivity implements View.OnClickListener{
    private SignaturePad signaturePad;
    private TextView backView;
    private ImageView rightIcon;
    private TextView titleView;
    private Button clearButton;
    private Bitmap signatureBitmap;
    private LinearLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before setContentView, so the layout and the title string below are resolved
        // with the stored locale.
        applySavedLanguage();
        setContentView(R.layout.activity_signature);
        initTopBar();
        initViews();
        bindListeners();
    }

    private void initViews(){
        signaturePad = (SignaturePad) findViewById(R.id.activity_signature_signature_pad);
        clearButton = (Button) findViewById(R.id.activity_signature_btn_clear);
        rootLayout = (LinearLayout) findViewById(R.id.root_llyt);
        // Puts the view from createStatusView above every view already in the root layout, at
        // index 0.
        rootLayout.addView(createStatusView(this), 0);
    }

    private void initTopBar(){
        backView = (TextView) findViewById(R.id.tv_top_return_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        titleView = (TextView) findViewById(R.id.tv_top_return_title);
        rightIcon.setImageResource(R.mipmap.n_department_complete_nor);
        String title = getResources().getString(R.string.check_apply_detail_title);
        titleView.setText(title);
        rightIcon.setVisibility(View.VISIBLE);
    }

    private void bindListeners(){
        backView.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        clearButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.iv_right:
                // The bitmap is taken before the emptiness check, but it is saved only when the
                // pad has strokes.
                signatureBitmap = signaturePad.getSignatureBitmap();
                if(!signaturePad.isEmpty()){
                    File file = FileStorageUtils.saveSignature(signatureBitmap);
                    SignatureBean signatureBean = new SignatureBean();
                    signatureBean.imgPath = file.getAbsolutePath();
                    // The result goes out as the File on the default EventBus rather than through
                    // setResult, so any screen that wants the signature must be subscribed for
                    // File events.
                    EventBus.getDefault().post(file);
                    finish();
                }else{
                    // An empty pad keeps the screen open and shows a centred hint.
                    ToastUtils.showCenteredToast(this, getString(R.string.signature_tip));
                }
                break;
            case R.id.activity_signature_btn_clear:
                signaturePad.clear();
                break;
            case R.id.tv_top_return_left:
                // The cancel path is the only one that sets an activity result.
                setResult(RESULT_CANCELED);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Changes the locale only when the stored value equals Locale.CHINESE.toString() ("zh") or
     * Locale.ENGLISH.toString() ("en"). An empty, missing or other value leaves the current
     * configuration as it is.
     */
    private void applySavedLanguage() {
        String language = PrefsUtils.getString(getApplicationContext(), "LANGUAGE_SETTING");
        if (!TextUtils.isEmpty(language)) {
            if (language.equals(Locale.CHINESE.toString())) {
                setAppLocale(Locale.CHINESE);
            } else if (language.equals(Locale.ENGLISH.toString())) {
                setAppLocale(Locale.ENGLISH);
            }
        }
    }

    private void setAppLocale(Locale desiredLocale) {
        // Writes the preference again, even when it already holds this value.
        PrefsUtils.putString(getApplicationContext(), "LANGUAGE_SETTING", desiredLocale.toString());

        // 设置默认语言环境
        Locale.setDefault(desiredLocale);
        // This changes the application context's resources, not just this activity's, so later
        // lookups through the application context also use the new locale.
        Configuration config = getApplicationContext().getResources().getConfiguration();
        config.locale = desiredLocale;

        getApplicationContext().getResources().updateConfiguration(config, getApplicationContext().getResources().getDisplayMetrics());
    }
}
