/*
 * Lists a department's shifts for editing and sends each action to another screen. The first row
 * opens the default weekly schedule, the other rows open one shift, and the add icon opens shift
 * creation. On tablets these screens are added as fragments; on phones they are started as
 * activities with the same data in intent extras. A posted DefaultSchedulingBean replaces the
 * stored default schedule. A posted shift item updates, deletes or appends an entry in
 * banCiList.info, which also backs the adapter, before the list is refreshed on the UI thread.
 */
package com.briteren.curato.fragment.scheduling;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.briteren.curato.R;
import com.briteren.curato.activity.scheduling.AddSchedulingActivity;
import com.briteren.curato.activity.scheduling.DefaultSchedulingActivity;
import com.briteren.curato.activity.scheduling.EditSchedulingActivity;
import com.briteren.curato.adapter.scheduling.BanCiListAdapter;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.bean.scheduling.BanCiListBean;
import com.briteren.curato.bean.scheduling.DefaultSchedulingBean;
import com.briteren.curato.utils.LogUtils;

import java.util.Collections;

import org.greenrobot.eventbus.Subscribe;

public class AllEditSchedulingFragment extends BackHandledFragment implements View.OnClickListener {

    /**
     * Read from arguments. Its info list is the one given to the adapter, so changes to it appear
     * after notifyDataSetChanged.
     */
    BanCiListBean banCiList;
    private String departmentId;
    BanCiListAdapter adapter;
    /**
     * Replaced by onEventDefaultShift, so the next openDefaultShift passes the latest values.
     */
    private DefaultSchedulingBean defaultSchedule;

    private View rootView;

    private ListView listView;

    public static AllEditSchedulingFragment newInstance(BanCiListBean banCiListBean, String departmentId, DefaultSchedulingBean defaultSchedule) {
        AllEditSchedulingFragment fragment = new AllEditSchedulingFragment();
        Bundle bundle = new Bundle();
        // The keys must match those read in initViews.
        bundle.putSerializable("bancilistbean", banCiListBean);
        bundle.putSerializable("defaultSchedulingBean", defaultSchedule);
        bundle.putString("departmentId", departmentId);
        fragment.setArguments(bundle);
        return fragment;
    }


    private void initTitleBar() {
        String title = getResources().getString(R.string.scheduling_edit_title);
        titleText.setText(title);
        // On tablets the right text is also sized to 0 before being hidden; the add icon takes its
        // place.
        if (isTablet()) {
            titleRight.setTextSize(0);
        }

        rightIcon.setImageResource(R.drawable.selector_mail_add);
        titleRight.setVisibility(View.GONE);
        rightIcon.setVisibility(View.VISIBLE);
        titleLeft.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
    }

    private void initListeners() {
        listView.setOnItemClickListener(new ShiftItemClickListener(this));
    }

    class ShiftItemClickListener implements AdapterView.OnItemClickListener {

        private AllEditSchedulingFragment fragment;

        public ShiftItemClickListener(AllEditSchedulingFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Row 0 is the default-schedule entry, and row n maps to info[n - 1]; tapping row 3
            // edits info.get(2).
            if (position == 0) {
                fragment.openDefaultShift();
            } else {
                BanCiListBean.BanCiItem banCiItem = banCiList.info.get(position - 1);
                fragment.openEditShift(banCiItem);
            }
        }
    }

    /**
     * Tablet adds the edit fragment with the whole list and the tapped item. Phone passes both as
     * the "banCiItem" and "banCiListBean" extras.
     */
    private void openEditShift(BanCiListBean.BanCiItem banCiItem) {
        if (isTablet()) {
            addFragment(EditSchedulingFragment.newInstance(banCiList, banCiItem));
        } else {
            Intent intent = new Intent(activity, EditSchedulingActivity.class);
            intent.putExtra("banCiItem", banCiItem);
            intent.putExtra("banCiListBean", banCiList);
            activity.startActivity(intent);
        }
    }

    final void openDefaultShift() {
        // Returns without action if either bean is missing, since the default screen is always
        // given both.
        if (banCiList == null || defaultSchedule == null) {
            return;
        }

        if (isTablet()) {
            addFragment(DefaultSchedulingFragment.newInstance(banCiList, defaultSchedule));
        } else {
            Intent intent = new Intent(activity, DefaultSchedulingActivity.class);
            intent.putExtra("banCiListBean", banCiList);
            intent.putExtra("defaultSchedulingBean", defaultSchedule);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        rootView = view;
        if (getArguments() != null) {
            departmentId = getArguments().getString("departmentId");
            banCiList = (BanCiListBean) getArguments().getSerializable("bancilistbean");
            defaultSchedule = (DefaultSchedulingBean) getArguments().getSerializable("defaultSchedulingBean");
            // The adapter is created only when arguments exist; without them the list view gets no
            // adapter.
            adapter = new BanCiListAdapter(activity, banCiList.info, true);
            LogUtils.logError("长度：" + banCiList.info.size());
        }
        initTitleBar();
        listView = (ListView) rootView.findViewById(R.id.listview);
        if (adapter != null)
            listView.setAdapter(adapter);
        initListeners();
    }

    @Override
    protected boolean useTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scheduling_edit_all;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top_return_left:
                goBack();
                break;
            case R.id.iv_right:
                if (isTablet()) {
                    addFragment(AddSchedulingFragment.newInstance(departmentId));
                } else {
                    // Phone passes the department under the "departmentId" extra; tablet passes it
                    // through AddSchedulingFragment.newInstance.
                    Intent intent = new Intent(activity, AddSchedulingActivity.class);
                    intent.putExtra("departmentId", departmentId);
                    activity.startActivity(intent);
                }
                break;
        }
    }

    /**
     * Receives a default schedule posted by another screen, such as DefaultSchedulingFragment
     * after saving or, on tablets, when it goes back. The refresh is routed through runOnUiThread
     * because EventBus may deliver on the posting thread.
     */
    @Subscribe
    public void onEventDefaultShift(DefaultSchedulingBean defaultSchedulingBean) {
        defaultSchedule = defaultSchedulingBean;
        activity.runOnUiThread(new UpdateUiRunnable(this));
    }

    /**
     * Refreshes the held fragment's adapter when run on the UI thread.
     */
    class UpdateUiRunnable implements Runnable {

        private AllEditSchedulingFragment fragment;

        public UpdateUiRunnable(AllEditSchedulingFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            fragment.adapter.notifyDataSetChanged();
        }
    }

    /**
     * actionType "update" swaps the posted item in for the entry with the same id, and "delete"
     * removes the first entry with that id. Any other value, including null, appends the item. For
     * update, Collections.replaceAll replaces every element equal to the matched one. When no id
     * matches, update and delete leave the list as it was.
     */
    @Subscribe
    public void onEventEditShift(BanCiListBean.BanCiItem banCiItem) {
        if ("update".equals(banCiItem.actionType)) {
            for (int i = 0; i < banCiList.info.size(); i++) {
                BanCiListBean.BanCiItem editItem = banCiList.info.get(i);
                if (editItem.id.equals(banCiItem.id)) {
                    Collections.replaceAll(banCiList.info, editItem, banCiItem);
                    break;
                }
            }
        } else if ("delete".equals(banCiItem.actionType)) {
            for (int i = 0; i < banCiList.info.size(); i++) {
                BanCiListBean.BanCiItem editItem = banCiList.info.get(i);
                if (editItem.id.equals(banCiItem.id)) {
                    banCiList.info.remove(i);
                    break;
                }
            }
        } else {
            banCiList.info.add(banCiItem);
        }
        activity.runOnUiThread(new RefreshRunnable(this));
    }

    /**
     * Same refresh as UpdateUiRunnable, used after the shift list changes.
     */
    class RefreshRunnable implements Runnable {

        private AllEditSchedulingFragment fragment;

        public RefreshRunnable(AllEditSchedulingFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
