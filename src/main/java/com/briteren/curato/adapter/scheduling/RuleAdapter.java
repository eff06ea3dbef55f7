/*
 * Binds attendance rules into a list. Each row shows the rule name and an icon chosen by
 * rule_type, plus the type name with a head count, the weekday titles and the rule's schedule
 * times joined in one line. Each row registers the base class's click handling for its position.
 * Two spacer views frame the list: asset is shown only above the first row and asset2 is hidden
 * only after the last row.
 */
package com.briteren.curato.adapter.scheduling;

import android.view.View;
import android.widget.ImageView;

import com.briteren.curato.R;
import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.adapter.BaseViewHolder;
import com.briteren.curato.bean.scheduling.RuleBean;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.DateTimeUtils;

import java.util.List;

public class RuleAdapter extends BaseRecyclerAdapter<RuleBean> {
    public RuleAdapter(List<RuleBean> data) {
        super(data);
    }

    @Override
    protected void onBindEmpty(BaseViewHolder holder, int position) {
        // Runs the base empty binding first, then replaces its message text.
        super.onBindEmpty(holder, position);
        holder.setText(R.id.textViewMessage, AppUtils2.getString(R.string.home_date_str10));
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, RuleBean item) {
        holder.setText(R.id.tvName,item.rule_name);
        ImageView icon = (ImageView) holder.getView(R.id.icon);
        View asset = holder.getView(R.id.asset);
        View asset2 = holder.getView(R.id.asset2);
        // For a single-item list both rules apply to position 0, so asset is shown and asset2 is
        // hidden.
        if (position==0){
            asset.setVisibility(View.VISIBLE);
        }else {
            asset.setVisibility(View.GONE);
        }
        if (position==data.size()-1){
            asset2.setVisibility(View.GONE);
        }else {
            asset2.setVisibility(View.VISIBLE);
        }
        // A rule_type other than "1", "2" or "3" leaves the icon as it was, including an image
        // left from an earlier row on a recycled view; a null rule_type throws
        // NullPointerException.
        switch (item.rule_type){
            case "1":
                icon.setImageResource(R.mipmap.n_rule_fixed_icon);
                break;
            case "2":
                icon.setImageResource(R.mipmap.n_rule_more_icon);
                break;
            case "3":
                icon.setImageResource(R.mipmap.n_rule_free_icon);
                break;
        }
        holder.setText(R.id.menber_value,item.rule_type_name+" "+item.count+"人");
        holder.setText(R.id.week_day, DateTimeUtils.weekdayTitles(context,item.week_day));
        String time = "";
        // Each time is followed by two spaces, so ["09:00", "18:00"] gives "09:00  18:00  " with
        // trailing spaces.
        for (String str:item.schedule_info) {
            time += str+"  ";
        }
        holder.setText(R.id.time,time);
        bindClickListener(holder.getItemView(), position);
    }



    @Override
    protected int getItemLayoutId() {
        return R.layout.view_att_rule;
    }
}
