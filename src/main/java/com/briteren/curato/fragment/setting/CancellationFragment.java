/*
 * First step of account cancellation: a title bar with a back view and a submit button. Back
 * closes the activity, and submit opens CancellationConfirmActivity, where the code check happens.
 */
package com.briteren.curato.fragment.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.briteren.curato.R;
import com.briteren.curato.activity.setting.CancellationConfirmActivity;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.utils.AppUtils2;

public class CancellationFragment extends BackHandledFragment implements View.OnClickListener {
    private View rootView;
    private Button submitButton;

    @Override
    protected boolean useTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cancellation;
    }

    @Override
    protected void initViews(View contentView, Bundle savedInstanceState) {
        // The root must be stored before the private no-argument initViews overload runs, because
        // that overload looks up views on it.
        rootView = contentView;
        setupTitleBar();
        initViews();
        setListeners();
    }

    private void setupTitleBar() {
        titleRight.setVisibility(View.GONE);
        AppUtils2.flashBackground(titleLeft);
        String title = getResources().getString(R.string.setting_safe_cancellation_account);
        titleText.setText(title);
    }

    private void initViews() {
        submitButton = (Button) rootView.findViewById(R.id.submit);
    }

    private void setListeners() {
        titleLeft.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == titleLeft) {
            closeActivity();
        } else if (v == submitButton) {
            // This screen only navigates onward; no request is made here.
            startActivity(new Intent(activity, CancellationConfirmActivity.class));
        }
    }
}
