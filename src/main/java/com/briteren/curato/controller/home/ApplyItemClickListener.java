/*
 * Handles taps in the application-type list by taking the bean at the tapped position from the
 * controller's applyList, which must line up with the adapter's rows. On a tablet it adds an
 * ApplyFragment to PadMainActivity; otherwise it starts ApplyActivity with the bean under
 * "applybean".
 */
package com.briteren.curato.controller.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.briteren.curato.activity.PadMainActivity;
import com.briteren.curato.activity.apply.ApplyActivity;
import com.briteren.curato.bean.apply.ApplyApplyBean;
import com.briteren.curato.fragment.apply.ApplyFragment;
import com.briteren.curato.utils.AppUtils;

/**
 * Opens the form of the tapped application type: as a fragment on a pad, as ApplyActivity
 * otherwise.
 */
class ApplyItemClickListener implements AdapterView.OnItemClickListener {

    final ApplyController controller;

    ApplyItemClickListener(ApplyController controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ApplyApplyBean bean = controller.applyList.get(position);
        // On a tablet the controller's context is cast to PadMainActivity, so it must be that
        // activity.
        if (AppUtils.isTablet(controller.context)) {
            ((PadMainActivity) controller.context).addFragment(ApplyFragment.newInstance(bean));
        } else {
            Intent intent = new Intent(controller.context, ApplyActivity.class);
            intent.putExtra("applybean", bean);
            controller.context.startActivity(intent);
        }
    }
}
