/*
 * Opens NewSignDetailActivity for a tapped sign-in record, passing that record's id from the
 * fragment's list as the "id" extra.
 */
package com.briteren.curato.fragment.sign;

import android.content.Intent;
import android.view.View;

import com.briteren.curato.activity.sign.NewSignDetailActivity;
import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.bean.sign.SignListBean;

class SignRecordItemClickListener implements BaseRecyclerAdapter.OnItemClickListener<SignListBean.SignListInfo> {

    final SignRecordFragment f;

    SignRecordItemClickListener(SignRecordFragment fragment) {
        f = fragment;
    }

    @Override
    public void onItemClick(View v, SignListBean.SignListInfo info, int position) {
        Intent intent = new Intent(f.getContext(), NewSignDetailActivity.class);
        // Indexes f.signList by position and ignores info, so positions must match the list the
        // adapter was built from.
        intent.putExtra("id", f.signList.get(position).getId());
        f.getContext().startActivity(intent);
    }
}
