/*
 * Collects a new department's name and its parent department, then passes both to CreateDpActivity
 * when the next button is tapped. The parent starts as the company name with an empty id. Choosing
 * another opens SelDpActivity with type 4, and the EventDpBean it returns over the event bus
 * updates selectedDpId and the subtitle. A "dp_create_success" event closes the screen.
 */
package com.briteren.curato.fragment.employee;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.briteren.curato.R;
import com.briteren.curato.activity.employee.CreateDpActivity;
import com.briteren.curato.activity.employee.SelDpActivity;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.bean.attendacne.EventDpBean;
import com.briteren.curato.utils.PrefsUtils;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.view.CSettingItemView;

import org.greenrobot.eventbus.Subscribe;

public class NewAddDpFragment extends BackHandledFragment implements View.OnClickListener {

    private EditText nameEdit;
    private LinearLayout nameLayout;
    private CSettingItemView superDpItem;
    /**
     * Stays empty until a parent is picked, matching the company name shown at start.
     */
    private String selectedDpId = "";

    @Override
    protected boolean useTitleBar() {
        return true;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_add_dp;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        initTopBar();
        nameEdit = (EditText) findViewChecked(R.id.etDpName);
        nameLayout = (LinearLayout) findViewChecked(R.id.dpNameLayout);
        superDpItem = (CSettingItemView) findViewChecked(R.id.superDpLayout);
        superDpItem.setTitle(R.string.staff_str1);
        superDpItem.getIcon().setVisibility(View.GONE);
        // Only the label is set; selectedDpId stays empty for the company level.
        String dpName = PrefsUtils.getStringOrDefault(activity, "companyname", "");
        superDpItem.setSubTitle(dpName);
        bindListeners();
    }

    private void initTopBar() {
        String title = getResources().getString(R.string.add_department_text1);
        titleText.setText(title);
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(R.drawable.selector_new_dp_next);
    }

    private void bindListeners() {
        titleLeft.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        superDpItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top_return_left: // 返回
                closeActivity();
                break;
            case R.id.iv_right: // 下一步
                // An empty name flashes the name row and stops. A name of only spaces passes this
                // check.
                if (TextUtils.isEmpty(nameEdit.getText().toString())) {
                    AppUtils2.flashBackground(nameLayout);
                    return;
                }
                CreateDpActivity.start(activity, nameEdit.getText().toString(), selectedDpId);
                break;
            case R.id.superDpLayout: // 选择部门
                // Type 4 is the value onEventDp filters on, so only replies to this picker change
                // the parent.
                SelDpActivity.startWithDepartment(activity, selectedDpId, 4, true);
                break;
        }
    }

    @Subscribe
    public void onEventDp(EventDpBean bean) {
        // Department events with any other type, meant for other pickers, are ignored.
        if (bean.type == 4) {
            selectedDpId = bean.dpId;
            superDpItem.setSubTitle(bean.dpName);
        }
    }

    @Subscribe
    public void onEventAddDP(String flag) {
        // The constant comes first, so the comparison cannot throw on the flag.
        if ("dp_create_success".equals(flag)) { // 创建部门成功
            closeActivity();
        }
    }
}
