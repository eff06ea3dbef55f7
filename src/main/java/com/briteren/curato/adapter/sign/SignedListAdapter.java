/*
 * Binds sign records into rows showing name, department and avatar, and puts a newly inflated time
 * block into the row's time_container on every bind. No click listener is registered and no
 * divider is changed here.
 */
package com.briteren.curato.adapter.sign;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.briteren.curato.R;
import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.adapter.BaseViewHolder;
import com.briteren.curato.bean.sign.SignListBean;
import com.briteren.curato.utils.AppUtils;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SignedListAdapter extends BaseRecyclerAdapter<SignListBean.SignListInfo> {
    public SignedListAdapter(List data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, SignListBean.SignListInfo data) {
        LinearLayout time_container =
                (LinearLayout) LayoutInflater.from(context).inflate(R.layout.sign_list_item_time_con, null);

        CircleImageView head_icon = (CircleImageView) holder.getView(R.id.head_icon);
        holder.setText(R.id.name, data.getUser_name());
        holder.setText(R.id.department, data.getDepartment_name());

        AppUtils.loadHeadIcon(context, data.getAvatar(), head_icon, data.sex);

        LinearLayout timeContainer = (LinearLayout) holder.getView(R.id.time_container);
        // Clearing first stops a recycled row from collecting time blocks from earlier binds.
        timeContainer.removeAllViews();
        timeContainer.addView(time_container);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.signed_list_item;
    }
}
