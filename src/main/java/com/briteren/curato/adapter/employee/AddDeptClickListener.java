package com.briteren.curato.adapter.employee;

import android.content.Intent;
import android.view.View;

import com.briteren.curato.activity.employee.NewAddDpActivity;

/**
 * Starts NewAddDpActivity from the tapped view's context with a bare intent. Nothing from the row is passed on.
 */
class AddDeptClickListener implements View.OnClickListener {
    final DeptNodeHolder holder;

    AddDeptClickListener(DeptNodeHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(view.getContext(), NewAddDpActivity.class);
        view.getContext().startActivity(intent);
    }
}
