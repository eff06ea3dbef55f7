/*
 * Lists recent mails on the home screen in a RecyclerView below a mail header. The header opens
 * the message menu through MailCardClickListener. Each item opens the mail detail view through
 * MailItemClickListener, which also receives the whole list the adapter shows. Each setMails call
 * pads short lists and installs a new adapter.
 */
package com.briteren.curato.ui.home.card;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.briteren.curato.R;
import com.briteren.curato.adapter.homepager.HomeMailAdapter;
import com.briteren.curato.bean.mail.MailListBean;
import com.briteren.curato.view.CardHeadItem;

import java.util.List;

public class MailCard extends HomeCard {
    private CardHeadItem header;
    private RecyclerView recyclerView;
    private HomeMailAdapter adapter;

    public MailCard(Activity activity, View rootView, boolean collapsed) {
        super(activity, rootView, collapsed);
    }

    @Override
    protected void initViews(View view) {
        cardView = (CardView) view.findViewById(R.id.mail_card);
        header = (CardHeadItem) view.findViewById(R.id.itemMail);
        header.setIcon(R.mipmap.n_home_email_icon);
        header.setTitle(R.string.menu_email);
        recyclerView = (RecyclerView) view.findViewById(R.id.mailRecyclerView);
        // The layout manager is set once here, unlike ApproveCard and MyApplyCard, which set it on
        // every data call.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        header.setOnClickListener(new MailCardClickListener(this));
    }

    public void setMails(List<MailListBean> emailData) {
        // Non-empty lists shorter than three get blank MailListBean entries appended in place.
        // Those blanks stay in the list later handed to the detail view.
        while (null != emailData && !emailData.isEmpty() && emailData.size() < 3) {
            emailData.add(new MailListBean());
        }
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        doCreatAndSetAdapter(emailData);
    }

    private void doCreatAndSetAdapter(List<MailListBean> emailData) {
        adapter = new HomeMailAdapter(emailData);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MailItemClickListener(this, emailData));
    }

    @Override
    protected void onExpandChanged(boolean isCollapsed) {
        // do nothing now
    }
}
