/*
 * Binds announcement records into list rows showing title, date, author, an importance icon and
 * read/unread counts capped at 99. Each row's four count views carry the announcement id as their
 * tag and share this adapter as one click listener. onClick reads that tag to build the intent for
 * ReadStatusListActivity, and opens the read tab only when a read view was tapped. Row-level click
 * and long-click binding is handed to the base adapter.
 */
package com.briteren.curato.adapter.announcement;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.activity.announcement.ReadStatusListActivity;
import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.adapter.BaseViewHolder;
import com.briteren.curato.bean.announcement.AnnouncementDetailBean;
import com.briteren.curato.utils.DateTimeUtils;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.TextFormatUtils;

import java.util.List;

public class AnnouncementListAdapter extends BaseRecyclerAdapter<AnnouncementDetailBean>
        implements View.OnClickListener {

    public AnnouncementListAdapter(List<AnnouncementDetailBean> data) {
        super(data);
    }

    /**
     * After the base empty-state binding runs, the message text is replaced with a string
     * resource.
     */
    @Override
    protected void onBindEmpty(BaseViewHolder holder, int position) {
        super.onBindEmpty(holder, position);
        holder.setText(R.id.textViewMessage, AppUtils2.getString(R.string.home_date_str5));
    }

    /**
     * 在适配器的指定位置绑定数据
     *
     * @param holder   用于缓存控件的容器
     * @param position 正在显示的项的下标
     * @param item     要显示的数据对象
     */
    @Override
    protected void convert(BaseViewHolder holder, int position, AnnouncementDetailBean item) {
        // This default is shown when a count exceeds 99. For example, a read count of "150" fails
        // the check below and leaves "99", while "42" is copied through. The counts arrive as
        // strings, so a null or non-numeric value makes Integer.valueOf throw
        // NumberFormatException.
        String num_read = "99";
        String num_unread = "99";

        // 最大显示到99
        if (Integer.valueOf(item.getRead()) <= 99) {
            num_read = item.getRead();
        }

        if (Integer.valueOf(item.getNotread()) <= 99) {
            num_unread = item.getNotread();
        }
        holder.setText(R.id.title, item.getTitle());

        DateTimeUtils.setFormattedDate(holder.getTextView(R.id.date), item.getCreate_time());

        TextView department = (TextView) holder.getView(R.id.department);
        department.setText(item.author);
        // INVISIBLE rather than GONE keeps the author slot's space when the author is blank, so
        // the row layout does not shift.
        if (!TextFormatUtils.isBlank(item.author)) {
            department.setVisibility(View.VISIBLE);
        } else {
            department.setVisibility(View.INVISIBLE);
        }

        // 显示已读数
        holder.setText(R.id.read_value, num_read);
        // 显示未读数
        holder.setText(R.id.unread_value, num_unread);

        ImageView icon = holder.getImageView(R.id.icon);
        View read_btn = holder.getView(R.id.read_btn);
        View read_value = holder.getView(R.id.read_value);
        View unread_btn = holder.getView(R.id.unread_btn);
        View unread_value = holder.getView(R.id.unread_value);
        // Level "1" picks the common icon, and any other numeric level gets the urgency icon.
        if (Integer.valueOf(item.getLevel()) == 1) {
            // 普通公告
            icon.setImageResource(R.mipmap.n_notice_new_common);
        } else {
            // 重要公告
            icon.setImageResource(R.mipmap.n_notice_new_urgency);
        }

        // 将item的ID绑定到各个控件的标签上
        read_btn.setTag(item.getId());
        // The tags are reset on every bind because rows are recycled. onClick casts them back to
        // String, so the id must be a String or a ClassCastException follows.
        read_value.setTag(item.getId());
        unread_btn.setTag(item.getId());
        unread_value.setTag(item.getId());

        // item绑定点击事件
        bindClickListener(holder.getItemView(), position);

        // item绑定长按事件
        bindLongClickListener(holder.getItemView(), position);

        View line = holder.getView(R.id.line);
        // The divider is hidden below the final row only, judged against the current data size.
        if (position == (data.size() - 1)) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }

        // 设置已读未读按钮和数值的点击事件
        read_btn.setOnClickListener(this);
        read_value.setOnClickListener(this);
        unread_btn.setOnClickListener(this);
        unread_value.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // 点击已读或未读的按钮和数值，跳转到对应的已读未读列表
        int id = view.getId();
        // The tag is read before the switch, so both branches send the same notice_id. Read views
        // add the read-tab flag, while unread views start the activity without it. A view with any
        // other id builds the intent but starts nothing.
        Intent intent = new Intent(context, ReadStatusListActivity.class);
        intent.putExtra("notice_id", (String) view.getTag());
        switch (id) {
            case R.id.read_btn:
            case R.id.read_value:
                // 选择已读列表
                intent.putExtra("announcement_read_list_tab", true);
                // 点击哪一项，将item的ID赋值给intent
                intent.putExtra("notice_id", (String) view.getTag());
                context.startActivity(intent);
                break;

            case R.id.unread_btn:
            case R.id.unread_value:
                context.startActivity(intent);
                break;
        }
    }

    /**
     * 获取适配器项的布局的文件ID
     */
    @Override
    protected int getItemLayoutId() {
        return R.layout.announcement_list_item;
    }
}
