/*
 * Entry screen that offers register and login behind an agreement checkbox. The checkbox toggles
 * its selected state and mirrors it into the has_shown_agreement preference. Both buttons refuse
 * with a toast until the box is selected. The agreement and privacy links open a web page through
 * HelpActivity: the first tap fetches both addresses from the presenter, and later taps reuse the
 * cached ones.
 */
package com.briteren.curato.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.briteren.curato.R;
import com.briteren.curato.activity.registerCompany.PhoneRegisterActivity;
import com.briteren.curato.activity.setting.HelpActivity;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.agreement.AgreementContract;
import com.briteren.curato.ui.agreement.AgreementModel;
import com.briteren.curato.ui.agreement.GuidePresenter;
import com.briteren.curato.utils.ClickThrottle;
import com.briteren.curato.utils.PrefsUtils;
import com.briteren.curato.utils.ToastUtils;

import net.soulwolf.widget.speedyselector.widget.SelectorTextView;

public class LoginGuideActivity extends Activity implements View.OnClickListener, AgreementContract.View {
    /**
     * Together with privacyUrl, caches the addresses that showAgreement fills; both stay empty
     * until the first fetch returns.
     */
    private String agreementUrl;
    private TextView agreementView;
    private ImageButton checkbox;
    private SelectorTextView loginBtn;
    private String privacyUrl;
    private SelectorTextView registerBtn;
    private AgreementContract.Presenter presenter;
    private TextView privacyView;

    @Override
    public void setPresenter(BasePresenter o) {
        // The cast changes nothing, because the parameter is already a BasePresenter.
        // attachPresenter decides whether the presenter is kept.
        attachPresenter((BasePresenter) o);
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // The presenter is not stored here. The field is set only through setPresenter and
        // attachPresenter, and the link taps depend on it.
        new GuidePresenter(this, new AgreementModel());
        Window window = getWindow();
        // Called before setContentView, which Android requires for window features.
        requestWindowFeature(1);
        window.setFlags(1024, 1024);
        setContentView(R.layout.activity_login_guide);
        this.registerBtn = (SelectorTextView) findViewById(R.id.registerBtn);
        this.loginBtn = (SelectorTextView) findViewById(R.id.loginBtn);
        this.agreementView = (TextView) findViewById(R.id.agreement);
        this.privacyView = (TextView) findViewById(R.id.privacy_clause);
        this.checkbox = (ImageButton) findViewById(R.id.checkbox);
        initBanner();
        bindClickListeners();
    }

    private void bindClickListeners() {
        this.checkbox.setOnClickListener(view -> {
            // Flips according to the clicked view's current state, so each tap toggles the
            // selection.
            this.checkbox.setSelected(!view.isSelected());
            if (this.checkbox.isSelected()) {
                // The preference mirrors the checkbox on every tap, whichever way it turns.
                PrefsUtils.putBoolean(this, "has_shown_agreement", true);
            } else {
                PrefsUtils.putBoolean(this, "has_shown_agreement", false);
            }
        });
        this.privacyView.setOnClickListener(this);
        this.agreementView.setOnClickListener(this);
        this.registerBtn.setOnClickListener(view -> {
            if (!this.checkbox.isSelected()) {
                ToastUtils.showToast(this, R.string.agreement_not_choose_tips);
                return;
            }
            // Register leaves this screen in the back stack, while login below finishes it.
            startActivity(new Intent(this, PhoneRegisterActivity.class));
        });
        this.loginBtn.setOnClickListener(view -> {
            if (!this.checkbox.isSelected()) {
                ToastUtils.showToast(this, R.string.agreement_not_choose_tips);
                return;
            }
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        });
    }

    private void initBanner() {
        ((BGABanner) findViewById(R.id.guide_banner)).setData(R.mipmap.guide0_prot, R.mipmap.guide1_prot, R.mipmap.guide2_prot, R.mipmap.guide3_prot);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.agreement:
                // When isFastClick reports true, the tap does nothing.
                if (!ClickThrottle.isFastClick()) {
                    if (TextUtils.isEmpty(this.agreementUrl)) {
                        // 0 requests the agreement address and 1 the privacy one. showAgreement
                        // opens the agreement for which 0 and the privacy page for any other
                        // value.
                        this.presenter.loadAgreement(this, 0);
                        return;
                    } else {
                        openWebPage(this.agreementUrl);
                        return;
                    }
                }
                return;
            case R.id.privacy_clause:
                if (!ClickThrottle.isFastClick()) {
                    if (TextUtils.isEmpty(this.privacyUrl)) {
                        this.presenter.loadAgreement(this, 1);
                        return;
                    } else {
                        openWebPage(this.privacyUrl);
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void showAgreement(String agreementUrl, String privacyUrl, int which) {
        this.agreementUrl = agreementUrl;
        this.privacyUrl = privacyUrl;
        if (which == 0) {
            openWebPage(this.agreementUrl);
        } else {
            openWebPage(this.privacyUrl);
        }
    }

    public void attachPresenter(BasePresenter basePresenter) {
        // Presenters of any other type are ignored, and the field keeps its earlier value.
        if (basePresenter instanceof AgreementContract.Presenter) {
            this.presenter = (AgreementContract.Presenter) basePresenter;
        }
    }

    /**
     * Appends ?lang=zh-Hans to the address as given and opens it in HelpActivity with flag
     * "server".
     */
    private void openWebPage(String url) {
        Intent intent = new Intent(this, HelpActivity.class);
        intent.putExtra("flag", "server");
        intent.putExtra("url", url + "?lang=zh-Hans");
        startActivity(intent);
    }
}
