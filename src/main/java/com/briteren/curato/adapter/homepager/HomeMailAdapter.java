package com.briteren.curato.adapter.homepager;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.adapter.BaseViewHolder;
import com.briteren.curato.bean.mail.MailListBean;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.DateUtils2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HomeMailAdapter extends BaseRecyclerAdapter<MailListBean> {
    public HomeMailAdapter(List<MailListBean> list) {
        super(list);
    }

    @Override
    protected void onBindEmpty(BaseViewHolder holder, int position) {
        super.onBindEmpty(holder, position);
        holder.setText(R.id.tvEmptyTip, AppUtils2.getString(R.string.home_date_str8));
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, MailListBean o) {
        // Entries without a title keep their slot but are hidden and not clickable.
        if (TextUtils.isEmpty(o.title)) {
            holder.getItemView().setVisibility(View.INVISIBLE);
        } else {
            holder.getItemView().setVisibility(View.VISIBLE);
            holder.getTextView(R.id.tvContent).setText(o.title);
            formatTime(holder.getTextView(R.id.tvDate), o.create_time);
            // The unread dot shows only when read_status is exactly 1.
            holder.getView(R.id.point_read).setVisibility(o.read_status == 1 ? View.VISIBLE : View.GONE);

            bindClickListener(holder.getItemView(), position);

            if (position == data.size() - 1) {
                holder.getView(R.id.line).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.line).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * createTime must be "yyyy-MM-dd HH:mm:ss". With 0 days apart only hours and minutes show: a
     * time part "09:30:15" gives "09:30". With 1 day apart the mail_title4 text is prefixed to
     * "09:30". Otherwise only the date part shows. If parsing fails, tvDate keeps whatever text it
     * had.
     */
    private void formatTime(TextView tvDate, String createTime) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date startDate = new Date();
            Date endDate = sdf.parse(createTime);

            int days = DateUtils2.daysBetween(startDate, endDate);
            // Taking the absolute value treats times before and after now alike.
            int abs = Math.abs(days);
            switch (abs) {
                case 0:
                    String substring = createTime.split(" ")[1];
                    tvDate.setText(substring.substring(0, 5));
                    break;
                case 1:
                    String substring2 = createTime.split(" ")[1];
                    tvDate.setText(AppUtils2.getString(R.string.mail_title4) + substring2.substring(0, 5));
                    break;
                default:
                    tvDate.setText(createTime.split(" ")[0]);
                    break;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getEmptyLayoutId() {
        return R.layout.view_home_empty;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.view_home_mail;
    }
}
