/*
 * Binds each sign record's time and location into a row, and registers the row for clicks through
 * the base class's bindClickListener with its position.
 */
package com.briteren.curato.adapter.sign;

import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.adapter.BaseViewHolder;
import com.briteren.curato.bean.sign.SignListBean;

import java.util.List;

public class SignRecordAdapter extends BaseRecyclerAdapter<SignListBean.SignListInfo> {
    public SignRecordAdapter(List data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, SignListBean.SignListInfo item) {
        TextView time = holder.getTextView(R.id.time);
        TextView address = holder.getTextView(R.id.address);
        time.setText(item.getRecord_time());
        // location is read as a field, unlike the time, which goes through a getter.
        address.setText(item.location);
        bindClickListener(holder.getItemView(), position);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.sign_my_sign_list_item;
    }
}
