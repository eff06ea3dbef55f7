/*
 * Binds sign records into rows showing user name, department, avatar and first and last sign-in
 * times. For every bind, createTimeLayout inflates a separate time block and fills it; convert
 * then swaps that block into the row's time_container. Each row is registered for clicks through
 * bindClickListener, and the row at the last index of data has its divider hidden.
 */
package com.briteren.curato.adapter.sign;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.adapter.BaseViewHolder;
import com.briteren.curato.bean.sign.SignListBean;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.TextFormatUtils;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SignInTimeAdapter extends BaseRecyclerAdapter<SignListBean.SignListInfo> {
    public SignInTimeAdapter(List data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, SignListBean.SignListInfo bean) {
        // A new time block is inflated on every bind rather than kept with the holder.
        LinearLayout time_container = createTimeLayout(bean);

        CircleImageView head_icon = (CircleImageView) holder.getView(R.id.head_icon);
        holder.setText(R.id.name, bean.getUser_name());
        holder.setText(R.id.department, bean.getDepartment_name());

        View line = holder.getView(R.id.line);

        AppUtils.loadHeadIcon(context, bean.getAvatar(), head_icon, bean.sex);

        LinearLayout timeContainer = (LinearLayout) holder.getView(R.id.time_container);
        // Clearing first stops a recycled row from stacking time blocks left over from earlier
        // binds.
        timeContainer.removeAllViews();
        timeContainer.addView(time_container);

        bindClickListener(holder.getItemView(), position);
        // Compares the adapter position with the last index of data, e.g. position 4 of 5 records
        // hides the line.
        if (position == data.size() - 1)
            line.setVisibility(View.GONE);
    }

    private LinearLayout createTimeLayout(SignListBean.SignListInfo bean) {
        // Inflated with no parent, so the root's layout_ attributes are not applied; addView in
        // convert gives it the container's default parameters.
        LinearLayout time_container =
                (LinearLayout) LayoutInflater.from(context).inflate(R.layout.sign_list_item_time_con, null);
        TextView time1 = (TextView) time_container.findViewById(R.id.time1);
        TextView time2 = (TextView) time_container.findViewById(R.id.time2);
        String signInTime = bean.getSignin_first();
        String signOutTime = bean.getSignin_last();
        // Blank times, as TextFormatUtils.isBlank judges them, are shown as "-".
        time1.setText(TextFormatUtils.isBlank(signInTime) ? "-" : signInTime);
        time2.setText(TextFormatUtils.isBlank(signOutTime) ? "-" : signOutTime);

        return time_container;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.signed_list_item;
    }
}
