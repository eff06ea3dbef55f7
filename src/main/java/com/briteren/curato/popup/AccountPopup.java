/*
 * Shows a drop-down list of saved accounts under an anchor view: either the entries for one user
 * name or distinct company entries, read from CompanyDao when the popup is built. The caller
 * passes a listener to show, and each row forwards select or delete taps to it. A select closes
 * the popup. A delete leaves it open and reloads the rows from the same DAO query, so the list
 * matches whatever the listener removed.
 */
package com.briteren.curato.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.briteren.curato.R;
import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.adapter.BaseViewHolder;
import com.briteren.curato.bean.CAccountBean;
import com.briteren.curato.db.dao.CompanyDao;
import com.briteren.curato.utils.AppUtils;

import java.util.List;

/**
 * 用户账号、企业账号切换弹窗
 */

public class AccountPopup extends PopupWindow {

    private Activity activity;
    /**
     * Set only in show, so it is null until the popup has been shown; every row handler checks for
     * null before calling it.
     */
    OnAccountActionListener listener;

    public interface OnAccountActionListener {

        void onAccountSelect(int position, CAccountBean account);

        void onAccountDelete(int tag, CAccountBean account);
    }

    /**
     * Kept so the account-row delete handler can repeat the per-user query used at construction.
     */
    String userName;

    public AccountPopup(Activity activity, String userName, boolean isSwitchingCompanies) {
        this.activity = activity;
        this.userName = userName;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_login_sel_account, null, false);

        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView_popup_login);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // The flag picks both the data query and, through the adapter, which row binder runs. Both
        // must agree, since company rows read company fields and account rows read account fields.
        if (isSwitchingCompanies) {
            recyclerView.setAdapter(new AccountAdapter(CompanyDao.getInstance().getDistinctAccounts(), isSwitchingCompanies));
        } else {
            recyclerView.setAdapter(new AccountAdapter(CompanyDao.getInstance().getAccounts(userName), isSwitchingCompanies));
        }

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setOutsideTouchable(true);
        update();

        // A transparent background drawable lets the focusable, outside-touchable window close on
        // taps outside it without drawing a visible frame.
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        setAnimationStyle(android.R.style.Animation_Dialog);

    }

    /**
     * The listener is stored before the window appears, so row taps go to the listener passed on
     * the most recent call.
     */
    public void show(View anchor, OnAccountActionListener listener) {
        this.listener = listener;
        showAsDropDown(anchor);
    }


    class AccountAdapter extends BaseRecyclerAdapter<CAccountBean> {

        private boolean isSwitchingCompanies;

        public AccountAdapter(List<CAccountBean> list, boolean isSwitchingCompanies) {
            super(list);
            this.isSwitchingCompanies = isSwitchingCompanies;
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_account_list_view;
        }

        @Override
        protected void convert(BaseViewHolder holder, final int position, CAccountBean value) {
            if (isSwitchingCompanies) {
                bindCompanyItem(holder, position, value);
            } else {
                bindAccountItem(holder, position, value);
            }
        }

        /**
         * Account rows show only the account name and avatar; the second text line is hidden
         * because the same row layout also serves company rows.
         */
        private void bindAccountItem(BaseViewHolder holder, final int position, CAccountBean value) {
            holder.setText(R.id.tv_text1, value.account);
            holder.getTextView(R.id.tv_text2).setVisibility(View.GONE);
            AppUtils.loadHeadIcon(context, value.account_icon_url, holder.getImageView(R.id.iv_head_icon), value.sex);

            View itemView = holder.getItemView();
            // The position is kept in the view tag and read back on click, so the handler looks
            // the bean up in data at click time instead of capturing it here.
            itemView.setTag(position);
            itemView.setOnClickListener(v ->{
                    if (listener != null) {
                        listener.onAccountSelect((int) v.getTag(), data.get((int) v.getTag()));
                    }
                    dismiss();
            });

            ImageView delView = holder.getImageView(R.id.iv_del_account);
            delView.setTag(position);
            delView.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onAccountDelete((int) v.getTag(), data.get((int) v.getTag()));
                    }
                    // Reloading runs after the listener, so a deletion it performed is reflected.
                    // The list is cleared and refilled in place; if the query returns nothing, the
                    // popup stays open with no rows.
                    if (isShowing()) {
                        data.clear();
                        data.addAll(CompanyDao.getInstance().getAccounts(userName));
                        notifyDataSetChanged();
                    }
            });
        }

        private void bindCompanyItem(BaseViewHolder holder, final int position, CAccountBean value) {
            // Company rows use both text lines, the code on the first and the name on the second,
            // with the company logo in the icon slot.
            holder.getTextView(R.id.tv_text2).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_text1, value.company_code);
            holder.setText(R.id.tv_text2, value.compay_name);
            AppUtils.loadCompanyLogo(context, holder.getImageView(R.id.iv_head_icon), value.company_icon_url);

            View itemView = holder.getItemView();
            itemView.setTag(position);
            itemView.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onAccountSelect((int) v.getTag(), data.get((int) v.getTag()));
                    }

                    dismiss();
            });

            ImageView delView = holder.getImageView(R.id.iv_del_account);
            delView.setTag(position);

            delView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAccountDelete((int) v.getTag(), data.get((int) v.getTag()));
                }
                // Same order as account rows: notify the listener first, then refetch the distinct
                // company list if the popup is still showing.
                if (isShowing()) {
                    data.clear();
                    data.addAll(CompanyDao.getInstance().getDistinctAccounts());
                    notifyDataSetChanged();
                }
            });
        }
    }
}
