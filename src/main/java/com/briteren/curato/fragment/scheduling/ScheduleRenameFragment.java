/*
 * Lets the user edit a shift's name, starting from the name and shift index passed in the
 * arguments. The confirm icon checks that the name is not blank (a toast otherwise), posts a
 * String event to EventBus naming the new text and the index, then closes. The back button closes
 * without posting.
 */
package com.briteren.curato.fragment.scheduling;

import android.os.Bundle;
import android.view.View;

import com.briteren.curato.R;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.utils.TextFormatUtils;
import com.briteren.curato.utils.ToastUtils;
import com.briteren.curato.view.LoginEditView;

import org.greenrobot.eventbus.EventBus;

public class ScheduleRenameFragment extends BackHandledFragment implements View.OnClickListener {

    private String originalName;
    private LoginEditView nameEdit;
    /**
     * Appended to the posted event so the receiver knows which shift to rename; Bundle.getInt
     * gives 0 when the argument is absent.
     */
    private int shiftIndex;

    @Override
    protected boolean useEventBus() {
        // This screen only posts; it has no @Subscribe method, and EventBus.register throws for
        // such a class.
        return false;
    }

    @Override
    protected boolean useTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_schedule_rename;
    }

    @Override
    protected void initViews(View root, Bundle savedInstanceState) {
        originalName = getArguments().getString("schedule_shift_name");
        shiftIndex = getArguments().getInt("schedule_shift_index");

        nameEdit = (LoginEditView) findViewChecked(R.id.name);
        nameEdit.setContentText(originalName);

        initActionBar();
        bindClickListener();
    }

    private void bindClickListener() {
        // The back button's listener is set in initActionBar; only the confirm icon is bound here.
        rightIcon.setOnClickListener(this);
    }

    private void initActionBar() {
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(R.mipmap.n_department_complete_nor);
        titleLeft.setOnClickListener(this);
        titleText.setText(getString(R.string.schedule_rename_title));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top_return_left:
                closeActivity();
                break;
            case R.id.iv_right:
                String contentText = nameEdit.getContentText();
                if (checkValid(contentText)) {
                    // For example, the name "Night" at index 2 posts "rename_Night_2". A name
                    // containing underscores adds more '_' separators to the string.
                    EventBus.getDefault().post("rename_" + contentText + "_" + shiftIndex);
                    closeActivity();
                }
                break;
        }
    }

    private boolean checkValid(String schedule) {
        if (TextFormatUtils.isBlank(schedule)) {
            ToastUtils.showToast(activity, getString(R.string.date_notice_title_not_empty));
            return false;
        }

        return true;
    }
}
