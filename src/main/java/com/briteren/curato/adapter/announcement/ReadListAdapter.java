/*
 * Shows the users from a read-status list as rows with their name, department and a round avatar.
 * The avatar is loaded through AppUtils.loadHeadIcon together with the user's sex.
 */
package com.briteren.curato.adapter.announcement;

import com.briteren.curato.R;
import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.adapter.BaseViewHolder;
import com.briteren.curato.bean.announcement.ReadListBean;
import com.briteren.curato.utils.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ReadListAdapter extends BaseRecyclerAdapter<ReadListBean.UserInfo> {
    public ReadListAdapter(List<ReadListBean.UserInfo> data) {
        super(data);
    }

    /**
     * 在适配器的指定位置绑定数据
     *
     * @param holder   用于缓存控件的容器
     * @param position 正在显示的项的下标
     * @param item     要显示的数据对象
     */
    @Override
    protected void convert(BaseViewHolder holder, int position, ReadListBean.UserInfo item) {
        holder.getTextView(R.id.name).setText(item.getName());
        holder.getTextView(R.id.department).setText(item.getDepartment());
        holder.getView(R.id.head_icon);
        // The head_icon view must be a CircleImageView or the cast throws ClassCastException.
        // context is the field inherited from the base adapter.
        AppUtils.loadHeadIcon(context, item.getHead(), (CircleImageView)holder.getView(R.id.head_icon), item.sex);
    }

    /**
     * 获取适配器项的布局的文件ID
     */
    @Override
    protected int getItemLayoutId() {
        return R.layout.announcement_readed_list_item;
    }
}
