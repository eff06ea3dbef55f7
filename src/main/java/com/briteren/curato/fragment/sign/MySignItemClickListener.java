/*
 * Opens NewSignDetailActivity for a tapped row of the owning fragment's sign list, passing the
 * row's id as the "id" extra.
 */
package com.briteren.curato.fragment.sign;

import android.content.Intent;
import android.view.View;

import com.briteren.curato.activity.sign.NewSignDetailActivity;
import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.bean.sign.SignListBean;

class MySignItemClickListener implements BaseRecyclerAdapter.OnItemClickListener<SignListBean.SignListInfo> {

    final MySignFragment f;

    MySignItemClickListener(MySignFragment fragment) {
        f = fragment;
    }

    @Override
    public void onItemClick(View v, SignListBean.SignListInfo info, int position) {
        Intent intent = new Intent(f.getContext(), NewSignDetailActivity.class);
        // The row is looked up by position in f.signList rather than taken from the info argument,
        // so the adapter's positions must match that list's indexes.
        intent.putExtra("id", f.signList.get(position).getId());
        f.getContext().startActivity(intent);
    }
}
