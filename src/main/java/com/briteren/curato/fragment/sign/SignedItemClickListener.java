/*
 * Opens SignRecordActivity when a row of the signed-in list is tapped, passing the user id as
 * "userId" and the fragment's current date as "date".
 */
package com.briteren.curato.fragment.sign;

import android.content.Intent;
import android.view.View;

import com.briteren.curato.activity.sign.SignRecordActivity;
import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.bean.sign.SignListBean;

class SignedItemClickListener implements BaseRecyclerAdapter.OnItemClickListener<SignListBean.SignListInfo> {

    private final SignedFragment signedFragment;

    SignedItemClickListener(SignedFragment signedFragment) {
        this.signedFragment = signedFragment;
    }

    @Override
    public void onItemClick(View view, SignListBean.SignListInfo data, int position) {//已签到列表点击事件
        Intent intent = new Intent(signedFragment.getContext(), SignRecordActivity.class);
        // The user id is read from the fragment's signList at the clicked position, not from the
        // data argument, so signList must match the adapter's rows index for index.
        intent.putExtra("userId", signedFragment.signList.get(position).getUser_id());
        intent.putExtra("date", signedFragment.date);
        signedFragment.getContext().startActivity(intent);

    }
}
