/*
 * First step of creating an attendance rule: the user enters a name and taps one of three rule
 * types. The next button rejects an empty name or a name already in use, stores the name and type
 * in the static ruleDraft, sets ruleMode to 1 and opens the detail screen. The static entranceType
 * and ruleDraft are read directly by AttSetDetailRuleFragment, so they must be set here before
 * that screen opens. The screen closes itself when schedule_created is posted.
 */
package com.briteren.curato.fragment.scheduling;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.briteren.curato.R;
import com.briteren.curato.activity.scheduling.AttSetDetailRuleActivity;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.bean.scheduling.customizeShift.ShiftBean;
import com.briteren.curato.utils.ToastUtils;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.scheduling.AttendanceRuleHelper;

import org.greenrobot.eventbus.Subscribe;

public class AttSetRuleFragment extends BackHandledFragment implements View.OnClickListener {

    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;

    private View ruleContainer;
    private EditText nameEdit;
    private View typeLayout1;
    private View typeLayout2;
    private View typeLayout3;
    private ImageView typeCheck1;
    private ImageView typeCheck2;
    private ImageView typeCheck3;

    /**
     * Static, so it keeps the last chosen type between screens. It starts as TYPE_1 and is not
     * reset in initViews.
     */
    public static int entranceType = TYPE_1;
    /**
     * Replaced by a new empty ShiftBean in each initViews, then filled in by this screen and the
     * detail screen.
     */
    public static ShiftBean ruleDraft;

    /**
     * Taken from the schedule_shift_names argument; it may be null, in which case any non-empty
     * name is accepted.
     */
    private String[] existingNames;

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_att_set_rule;
    }

    @Override
    protected boolean useTitleBar() {
        return true;
    }

    @Override
    protected void initViews(View root, Bundle savedInstanceState) {
        ruleDraft = new ShiftBean();
        existingNames = getArguments().getStringArray("schedule_shift_names");

        titleText.setText(R.string.shift_str1);
        rightIcon.setImageResource(R.drawable.selector_next_btn);
        rightIcon.setVisibility(View.VISIBLE);

        nameEdit = (EditText) findViewChecked(R.id.etRuleName);
        ruleContainer = findViewChecked(R.id.rule_con);
        typeLayout1 = findViewChecked(R.id.selLayout1);
        typeLayout2 = findViewChecked(R.id.selLayout2);
        typeLayout3 = findViewChecked(R.id.selLayout3);
        typeCheck1 = (ImageView) findViewChecked(R.id.ivSel1);
        typeCheck2 = (ImageView) findViewChecked(R.id.ivSel2);
        typeCheck3 = (ImageView) findViewChecked(R.id.ivSel3);

        titleLeft.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        typeLayout1.setOnClickListener(this);
        typeLayout2.setOnClickListener(this);
        typeLayout3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top_return_left:
                closeActivity();
                break;
            case R.id.iv_right:
                presentShiftSettings();
                break;
            // Each type row sets entranceType and shows only its own check mark.
            case R.id.selLayout1:
                entranceType = TYPE_1;
                typeCheck1.setVisibility(View.VISIBLE);
                typeCheck2.setVisibility(View.GONE);
                typeCheck3.setVisibility(View.GONE);
                break;
            case R.id.selLayout2:
                entranceType = TYPE_2;
                typeCheck1.setVisibility(View.GONE);
                typeCheck2.setVisibility(View.VISIBLE);
                typeCheck3.setVisibility(View.GONE);
                break;
            case R.id.selLayout3:
                entranceType = TYPE_3;
                typeCheck1.setVisibility(View.GONE);
                typeCheck2.setVisibility(View.GONE);
                typeCheck3.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void presentShiftSettings() {
        String ruleName = nameEdit.getText().toString().trim();

        // A name that is empty after trimming flashes the container background and goes no
        // further.
        if (TextUtils.isEmpty(ruleName)) {
            AppUtils2.flashBackground(ruleContainer);
            return;
        }

        if (!checkNameAvailable(ruleName)) {
            return;
        }

        // Re-derives the type from whichever check mark is visible. If none is visible,
        // entranceType keeps its current value, so that value is the one saved.
        syncEntranceType();
        saveRuleDraft(ruleName, entranceType);
        // Mode 1 makes the detail screen put its shift list into multi-shift mode.
        AttendanceRuleHelper.ruleMode = 1;

        Intent intent = new Intent(activity, AttSetDetailRuleActivity.class);
        startActivity(intent);
    }

    private void syncEntranceType() {
        if (typeCheck1.getVisibility() == View.VISIBLE) {
            entranceType = TYPE_1;
        } else if (typeCheck2.getVisibility() == View.VISIBLE) {
            entranceType = TYPE_2;
        } else if (typeCheck3.getVisibility() == View.VISIBLE) {
            entranceType = TYPE_3;
        }
    }

    private boolean checkNameAvailable(String ruleName) {
        boolean valid = true;
        if (existingNames == null) {
            return valid;
        }
        // The comparison is exact and case-sensitive on the trimmed name, so "Day" does not clash
        // with "day". The loop checks every name, not stopping at the first match.
        for (String schedule : existingNames) {
            if (ruleName.equals(schedule)) {
                ToastUtils.showToast(activity, getString(R.string.schedule_name_check_tips));
                valid = false;
            }
        }

        return valid;
    }

    private void saveRuleDraft(String ruleName, int entranceType) {
        ruleDraft.rule_name = ruleName;
        // The type is stored as its number in text, for example TYPE_2 becomes "2".
        ruleDraft.rule_type_index = String.valueOf(entranceType);
    }

    @Subscribe
    public void backToRuleList(String command) {
        if (command.equals("schedule_created")) {
            closeActivity();
        }
    }
}
