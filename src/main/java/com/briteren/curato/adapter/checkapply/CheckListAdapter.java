/*
 * Binds approval application rows showing a title, type, formatted date, content, the applicant's
 * head icon and a status label, and hides the divider under the last row. The showEmpty flag
 * decides which picture and message the base adapter's empty view shows. Each row's click goes
 * through the base adapter's item-click binding.
 */
package com.briteren.curato.adapter.checkapply;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.adapter.BaseViewHolder;
import com.briteren.curato.bean.checkapply.CheckApplyInfoBean;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.DateTimeUtils;
import com.briteren.curato.utils.StatusViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CheckListAdapter extends BaseRecyclerAdapter<CheckApplyInfoBean.CheckApplyItemBean> {
    /**
     * When true, the base empty view is left unchanged; when false, its icon and text are replaced
     * with the no-permission picture and a fixed string.
     */
    private boolean showEmpty = true;

    public CheckListAdapter(List data) {
        super(data);
    }

    public CheckListAdapter(List data, boolean showEmpty) {
        super(data);
        this.showEmpty = showEmpty;
    }

    @Override
    protected void onBindEmpty(BaseViewHolder holder, int position) {
        // The base binding runs first so that the overrides below replace its icon and text
        // instead of being overwritten by them.
        super.onBindEmpty(holder, position);
        if (!showEmpty) {
            ((ImageView) (holder.getView(R.id.emptyIcon))).setImageResource(R.mipmap.n_nopermissions_big_pic);
            ((TextView) (holder.getView(R.id.textViewMessage))).setText(R.string.home_date_str3);
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.check_list_item;
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, CheckApplyInfoBean.CheckApplyItemBean model) {
        holder.setText(R.id.title, model.getName());
        holder.setText(R.id.type_txt, model.getApply_name());
        DateTimeUtils.setFormattedDate(holder.getTextView(R.id.date), model.getDate());
        holder.setText(R.id.content, model.getContent());
        TextView status = holder.getTextView(R.id.status);
        CircleImageView icon = (CircleImageView) holder.getView(R.id.icon);
        AppUtils.loadHeadIcon(context, model.getHeadIcon(), icon, model.sex);
        // getStatus is parsed with Integer.valueOf, so a non-numeric status throws
        // NumberFormatException while the row is being bound.
        StatusViewUtils.setApplyStatus(context, status, Integer.valueOf(model.getStatus()));
        View line = holder.getView(R.id.line);
        // Only the last row loses its divider: with 3 rows, position 2 equals data.size() - 1 = 2,
        // so it is hidden there and shown on rows 0 and 1.
        if ((data.size() - 1) == position) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        bindClickListener(holder.getItemView(), position);
    }

}
