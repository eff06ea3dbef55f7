/*
 * Lists the apply types whose approval rule can be configured. Without the approve-config
 * permission an empty view is shown; otherwise menus are loaded through the presenter, and each
 * fills a laid-out button btn0, btn1, and so on with its name, icon and id. Clicking a button
 * stores its name in the static selectedTypeName and opens the rule type screen with the id as
 * apply_type. When opened from apply creation, a completed rule save makes it post onward events
 * and close.
 */
package com.briteren.curato.fragment.checkapply;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.activity.checkapply.RuleTypeActivity;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.bean.checkapply.ApplyMenuBean;
import com.briteren.curato.ui.apply.list.ApplyMenuContract;
import com.briteren.curato.ui.apply.list.ApplyMenuModel;
import com.briteren.curato.ui.apply.list.ApplyMenuPresenterImpl;
import com.briteren.curato.utils.AuthorityPermissions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class RuleTypeListFragment extends BackHandledFragment implements View.OnClickListener, ApplyMenuContract.ApplyMenuView {
    /**
     * Static so RuleApplyStepFragment can read the chosen type name for its header; it holds the
     * last tapped type and is null until a type is tapped.
     */
    public static String selectedTypeName;
    private ApplyMenuContract.ApplyMenuPresenter presenter;
    private View emptyView;
    /**
     * Replaced by the presenter's list in showApprovalMenu.
     */
    private List<ApplyMenuBean> applyMenus = new ArrayList<>();
    private boolean fromCreation;

    @Override
    public void setPresenter(ApplyMenuContract.ApplyMenuPresenter presenter) {
        bindPresenter((ApplyMenuContract.ApplyMenuPresenter) presenter);
    }

    @Override
    protected void initViews(View root, Bundle savedInstanceState) {
        new ApplyMenuPresenterImpl(this, new ApplyMenuModel());
        showTitle();
        // False when the extra is absent, i.e. when not opened from apply creation.
        fromCreation = getArguments().getBoolean("apply_set_rule_from_creation");
        emptyView = findViewChecked(R.id.emptyView);
        ImageView emptyIcon = (ImageView) emptyView.findViewById(R.id.emptyIcon);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.textViewMessage);
        emptyIcon.setImageResource(R.mipmap.n_nopermissions_big_pic);
        emptyText.setText(getString(R.string.home_date_str3));
        loadMenus();
        bindBackListener();
    }

    /**
     * View ids are built from the index, so n menus need btn0 to btn(n-1) with matching title and
     * icon ids in the layout; for example, the third menu uses btn2, title2 and icon2.
     */
    private void buildTypeButtons() {
        int count = applyMenus.size();
        for (int i = 0; i < count; i++) {
            int btnId = getResources().getIdentifier("btn" + i, "id", activity.getPackageName());
            int titleId = getResources().getIdentifier("title" + i, "id", activity.getPackageName());
            int iconId = getResources().getIdentifier("icon" + i, "id", activity.getPackageName());
            RelativeLayout btn = (RelativeLayout) findViewChecked(btnId);
            TextView title = (TextView) findViewChecked(titleId);
            ImageView icon = (ImageView) findViewChecked(iconId);
            String typeCh = applyMenus.get(i).getName();
            title.setText(typeCh);
            // The icon is chosen by matching the name with five localized titles; other names
            // leave the icon unchanged.
            if (typeCh.equals(getString(R.string.apply_type_title0))) {
                icon.setImageResource(R.mipmap.n_process_icon0);
            }
            if (typeCh.equals(getString(R.string.apply_type_title1))) {
                icon.setImageResource(R.mipmap.n_process_icon1);
            }
            if (typeCh.equals(getString(R.string.apply_type_title2))) {
                icon.setImageResource(R.mipmap.n_process_icon2);
            }
            if (typeCh.equals(getString(R.string.apply_type_title3))) {
                icon.setImageResource(R.mipmap.n_process_icon3);
            }
            if (typeCh.equals(getString(R.string.apply_type_title4))) {
                icon.setImageResource(R.mipmap.n_process_icon4);
            }
            // Two tags: R.id.tag holds the display name and the default tag holds the menu id, and
            // onClick casts both back to String.
            btn.setTag(R.id.tag, typeCh);
            btn.setTag(applyMenus.get(i).getId());
            btn.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_top_return_left) {
            closeActivity();
        } else {
            // Any view other than the back button is treated as a type button.
            String applyType = (String) v.getTag();
            String applyName = (String) v.getTag(R.id.tag);
            Intent intent = new Intent(activity, RuleTypeActivity.class);
            intent.putExtra("apply_type", applyType);
            // Set before the activity starts so the later step screen can show it.
            selectedTypeName = applyName;
            startActivity(intent);
        }
    }

    private void bindBackListener() {
        titleLeft.setOnClickListener(this);
    }

    /**
     * Acts only when the step screen reported a save and this list was opened from creation. It
     * then posts an empty List<String> and the "set_check_rule_complete_and_back" string before
     * closing.
     */
    @Subscribe
    public void backToCreation(String result) {
        Log.i("dick", "是否从创建申请进入:" + fromCreation);
        if (result.equals("set_check_rule_complete") && fromCreation) {
            List<String> tmp = new ArrayList<>();
            org.greenrobot.eventbus.EventBus.getDefault().post(tmp);
            org.greenrobot.eventbus.EventBus.getDefault().post("set_check_rule_complete_and_back");
            closeActivity();
        }
    }

    private void loadMenus() {
        // Without the permission the presenter is never called, so no buttons are filled and only
        // the empty view shows.
        if (!AuthorityPermissions.canApplyApproveConfig(activity)) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            presenter.loadApprovalMenu(activity);
        }
    }

    public void bindPresenter(ApplyMenuContract.ApplyMenuPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showApprovalMenu(List<ApplyMenuBean> menus) {
        applyMenus = menus;
        buildTypeButtons();
    }

    private void showTitle() {
        titleText.setText(R.string.apply_type);
    }

    @Override
    protected boolean useTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rule_type_list;
    }

    /**
     * This screen uses showApprovalMenu; this callback does nothing.
     */
    @Override
    public void showApplyMenu(List<ApplyMenuBean> menus) {

    }

    @Override
    protected boolean useEventBus() {
        return true;
    }
}
