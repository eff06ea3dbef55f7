package com.briteren.curato.adapter.employee;

import android.content.Intent;
import android.view.View;

import com.briteren.curato.activity.employee.NewAddDpActivity;

/**
 * Starts NewAddDpActivity via holder.d with a bare intent. Nothing from the row is passed on.
 */
class AddDeptClickListener implements View.OnClickListener {
    final DeptNodeHolder holder;

    AddDeptClickListener(DeptNodeHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(holder.d, NewAddDpActivity.class);
        holder.d.startActivity(intent);
    }
}
