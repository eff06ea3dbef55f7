/*
 * Binds mail rows for inbox, draft and sent lists, choosing a binder from each bean's item_type: 1
 * for inbox, 2 for draft, 3 for sent. Any other value leaves the row's text and icons as the
 * recycled view had them. Every binder casts the bean to MailListBean, so T must be that type at
 * runtime. Taps and long presses reach the OnItemClickListener through MailItemClickListener and
 * MailItemLongClickListener, which read the bean from the root view's tag set during binding.
 */
package com.briteren.curato.adapter.employee2;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.adapter.BaseViewHolder;
import com.briteren.curato.bean.mail.BaseMailBean;
import com.briteren.curato.bean.mail.MailListBean;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.DateUtils2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.soulwolf.widget.speedyselector.widget.SelectorRelativeLayout;

public class MailListAdapter<T extends BaseMailBean> extends BaseRecyclerAdapter<T> {

    /**
     * Not used in binding; it is only passed back to the listener with each click.
     */
    boolean compact;
    OnItemClickListener listener;

    public MailListAdapter(List<T> data, boolean compact) {
        super(data);
        this.data = data;
        this.compact = compact;

    }

    @Override
    protected void onBindEmpty(BaseViewHolder holder, int position) {
        super.onBindEmpty(holder, position);
        // Runs after the base binding so this mail-specific message replaces the default empty
        // text.
        holder.setText(R.id.textViewMessage, AppUtils2.getString(R.string.home_date_str8));
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_mail_listview;
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, T model) {
        int item_type = model.item_type;
        if (item_type == 1) {
            bindInbox(holder, model);
        } else if (item_type == 2) {

            bindDraft(holder, model);
        } else if (item_type == 3) {
            bindSent(holder, model);
        }
        // The last row shows line2 and hides line1, so its bottom divider differs from the rows
        // above it.
        if (data.size() - 1 == position) {
            holder.getView(R.id.line2).setVisibility(View.VISIBLE);
            holder.getView(R.id.line1).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.line1).setVisibility(View.VISIBLE);
            holder.getView(R.id.line2).setVisibility(View.GONE);
        }
        SelectorRelativeLayout layout = (SelectorRelativeLayout) holder.getView(R.id.root);
        // Tagging the root with the bean is how both click listeners learn which mail was tapped.
        layout.setTag(model);
        layout.setOnClickListener(new MailItemClickListener(this));
        layout.setOnLongClickListener(new MailItemLongClickListener(this));
    }


    private void bindInbox(BaseViewHolder holder, T model) {
        MailListBean bean = (MailListBean) model;
        holder.setText(R.id.tvName, bean.name);
        holder.setText(R.id.tvTitle, bean.title);
        holder.setText(R.id.tvDetails, bean.content);
        // A null create_time leaves tvDate untouched, so a recycled row can keep the date from its
        // previous mail.
        if (bean.create_time != null)
            formatTime(holder.getTextView(R.id.tvDate), bean.create_time);
        // When status is 2, the fixed system notice icon is shown instead of the sender's head
        // icon.
        if (bean.status == 2) {
            holder.getImageView(R.id.ivHeadicon).setImageResource(R.mipmap.n_system_notice_icon);
        } else {
            AppUtils.loadHeadIcon(holder.getContext(), bean.thumb_url, holder.getImageView(R.id.ivHeadicon), bean.sex);
        }

        // ivIsRead is visible only when read_status equals 1.
        holder.getImageView(R.id.ivIsRead).setVisibility(1 == bean.read_status ? View.VISIBLE : View.GONE);
        holder.getImageView(R.id.ivEnclosure).setVisibility(bean.attachments == null || bean.attachments.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void bindDraft(BaseViewHolder holder, T model) {
        MailListBean bean = (MailListBean) model;
        // Drafts pass noAvatar false, so bindRecipients loads the avatar; sent mail passes true
        // and loads the sender's thumb_url itself afterwards.
        bindRecipients(bean, holder, false);

        // An empty title or content is replaced by a placeholder string wrapped in parentheses,
        // for example "(" + text + ")".
        if (TextUtils.isEmpty(bean.title)) {
            holder.setText(R.id.tvTitle, "(" + AppUtils2.getString(R.string.mail_ndraft_item2) + ")");
        } else {
            holder.setText(R.id.tvTitle, bean.title);
        }
        if (TextUtils.isEmpty(bean.content)) {
            holder.setText(R.id.tvDetails, "(" + AppUtils2.getString(R.string.mail_ndraft_item3) + ")");
        } else {
            holder.setText(R.id.tvDetails, bean.content);
        }

        if (bean.update_time != null)
            formatTime(holder.getTextView(R.id.tvDate), bean.update_time);

        holder.getImageView(R.id.ivIsRead).setVisibility(View.GONE);
        holder.getImageView(R.id.ivEnclosure).setVisibility(bean.attachments == null || bean.attachments.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void bindSent(BaseViewHolder holder, T model) {
        MailListBean bean = (MailListBean) model;
        bindRecipients(bean, holder, true);

        holder.setText(R.id.tvTitle, bean.title);
        holder.setText(R.id.tvDetails, bean.content);

        if (bean.create_time != null)
            formatTime(holder.getTextView(R.id.tvDate), bean.create_time);

        AppUtils.loadHeadIcon(holder.getContext(), bean.thumb_url, holder.getImageView(R.id.ivHeadicon), bean.sex);

        holder.getImageView(R.id.ivIsRead).setVisibility(View.GONE);
        holder.getImageView(R.id.ivEnclosure).setVisibility(bean.attachments == null || bean.attachments.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Sets tvName from the recipients and, unless noAvatar is true, loads the head icon with the
     * fixed "dd" url in every branch.
     */
    private void bindRecipients(MailListBean bean, BaseViewHolder holder, boolean noAvatar) {
        //收件人 非0为所有人，0为指定个人
        if (!"0".equals(bean.company_id)) {
            // Any company_id other than "0", including null, shows the all-users label, because
            // "0".equals(null) is false.
            holder.setText(R.id.tvName, AppUtils2.getString(R.string.mail_reply_reply_all_user));
            if (!noAvatar)
                AppUtils.loadHeadIcon(holder.getContext(), "dd", holder.getImageView(R.id.ivHeadicon), bean.sex);

        } else if ((bean.user != null && !bean.user.isEmpty()) || (bean.department != null && !bean.department.isEmpty())) {
            // User names come first, then department names, each followed by a full-width comma:
            // users A and B with department D give "A，B，D，" before the trim below.
            StringBuffer sb = new StringBuffer();

            if (bean.user != null && !bean.user.isEmpty()) {
                for (MailListBean.UserBean userBean : bean.user) {
                    // Null entries are skipped, so a list holding only nulls produces an empty
                    // string.
                    if (userBean != null) {
                        sb.append(userBean.name + "，");
                    }
                }
            }

            if (bean.department != null && !bean.department.isEmpty()) {
                for (MailListBean.DepBean depBean : bean.department) {
                    if (depBean != null) {
                        sb.append(depBean.name + "，");
                    }
                }
            }

            String recipients = sb.toString();
            //去掉最后"，"
            if (recipients.length() > 0) {
                // Removes the single trailing "，"; the length check covers the empty string left
                // when every entry was null.
                recipients = recipients.substring(0, recipients.length() - 1);
            }

            holder.setText(R.id.tvName, recipients);
            if (!noAvatar)
                AppUtils.loadHeadIcon(holder.getContext(), "dd", holder.getImageView(R.id.ivHeadicon), bean.sex);


        } else {
            // With neither users nor departments, the recipient name is a placeholder string in
            // parentheses.
            holder.setText(R.id.tvName, "(" + AppUtils2.getString(R.string.mail_ndraft_item1) + ")");
            if (!noAvatar)
                AppUtils.loadHeadIcon(holder.getContext(), "dd", holder.getImageView(R.id.ivHeadicon), bean.sex);
        }
    }

    /**
     * Expects time in "yyyy-MM-dd HH:mm:ss" form. On a ParseException, the stack trace is printed
     * and the text view is left unchanged.
     */
    private void formatTime(TextView textView, String time) {
        try {
            // A new formatter is made on each call, using the default locale and time zone.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
            int offset = DateUtils2.daysBetween(new Date(), date);
            // The absolute day difference is used, so a date one day in the future also takes the
            // yesterday branch.
            switch (Math.abs(offset)) {

                case 0:
                    // Splitting on the space yields the clock part "HH:mm:ss", and its first 5
                    // characters are "HH:mm"; a missing clock part would throw.
                    textView.setText(time.split(" ")[1].substring(0, 5));//显示 时:分
                    break;
                case 1:
                    textView.setText(AppUtils2.getString(R.string.mail_title4) + time.split(" ")[1].substring(0, 5));//显示 yesterday + 时:分
                    break;
                default:
                    textView.setText(time.split(" ")[0]);//显示 年-月-日
                    break;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * Implemented by the screen; MailItemClickListener and MailItemLongClickListener call it.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, BaseMailBean model, boolean compact);

        void onItemLongClick(View view, BaseMailBean tag);
    }
}
