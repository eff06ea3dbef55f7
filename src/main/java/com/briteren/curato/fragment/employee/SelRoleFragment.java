/*
 * Lets the user pick one role from a list loaded through the role presenter and sends the chosen
 * RoleBean to other screens through EventBus. initViews asks for the roles, reads the current role
 * id and the ids of roles already in use from the arguments, and then builds the title bar and the
 * list. When the presenter delivers data, showRoles finds the index of the current role and
 * attaches a RoleAdapter. The confirm icon then posts the role at that index and closes the
 * screen.
 */
package com.briteren.curato.fragment.employee;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.bean.employee.RoleBean;
import com.briteren.curato.ui.g.i.RoleContract;
import com.briteren.curato.ui.g.i.RoleModel;
import com.briteren.curato.ui.g.i.RolePresenter;
import com.briteren.curato.utils.AppUtils2;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelRoleFragment extends BackHandledFragment implements View.OnClickListener, RoleContract.View2 {

    /**
     * Id of the role already held. An empty value hides and disables the confirm icon, and the
     * adapter marks the row whose role_id equals it.
     */
    String                  currentRole     = "";
    private ListView        roleListView;
    List<RoleBean>          roles;
    RoleAdapter             adapter;
    private View            rootView;
    private RoleContract.Presenter presenter;
    /**
     * Role ids passed in under "role_data". It becomes an empty list when absent, so isRoleNew can
     * loop over it without a null check.
     */
    private ArrayList<String> roleIds;
    /**
     * Index into roles of the row posted on confirm. It stays 0 unless showRoles finds a role_id
     * equal to currentRole.
     */
    int selectedPosition;

    @Override
    public void setPresenter(RoleContract.Presenter o) {
        bindPresenter((RoleContract.Presenter) o);
    }

    @Override
    protected boolean useTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_employee_sel_position;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // The created presenter is not kept here. The presenter field is set only through
        // setPresenter or bindPresenter, and loadRoles depends on it being set.
        new RolePresenter(this, new RoleModel());

        rootView = view;

        loadRoles();

        if (getArguments() != null) {
            currentRole = getArguments().getString("role");
            roleIds = getArguments().getStringArrayList("role_data");
        }

        if (roleIds == null) roleIds = new ArrayList<>();

        initTitleBar();

        // initTitleBar always makes the icon visible, so this branch must run after it to hide the
        // icon when no current role was given.
        if (TextUtils.isEmpty(currentRole)) {
            rightIcon.setEnabled(false);
            rightIcon.setVisibility(View.GONE);
        } else {
            rightIcon.setEnabled(true);
            rightIcon.setVisibility(View.VISIBLE);
        }

        initListView();

        bindListeners();
    }

    @Override
    public void showRoles(List<RoleBean> roleBeen) {
        this.roles = roleBeen;

        // If several roles match, the last one wins. For example, ids [a, b, c] with currentRole
        // "b" give selectedPosition 1.
        if (roles != null && !TextUtils.isEmpty(currentRole)) {
            for (int i = 0; i < roles.size(); i++) {
                if (currentRole.equals(roles.get(i).role_id)) selectedPosition = i;
            }
        }

        adapter = new RoleAdapter();

        roleListView.setAdapter(adapter);
    }

    public void bindPresenter(RoleContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * These bundle keys must match the ones initViews reads. A null roleIds becomes an empty list
     * there.
     */
    public static SelRoleFragment newInstance(String role, ArrayList<String> roleIds) {
        SelRoleFragment fragment = new SelRoleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("role", role);
        bundle.putStringArrayList("role_data", roleIds);
        fragment.setArguments(bundle);

        return fragment;
    }

    private void loadRoles() {
        presenter.loadRoles(activity, "1");
    }

    private void initListView() {
        roleListView = (ListView) rootView.findViewById(R.id.activity_sel_position_listview);
        roleListView.addFooterView(View.inflate(activity, R.layout.view_sel_role_foot_pad, null));
    }

    private void initTitleBar() {
        AppUtils2.resetTextView(titleLeft);

        rightIcon.setImageResource(R.mipmap.n_department_complete_nor);

        String title = getResources().getString(R.string.add_employee_select_position_title);
        titleText.setText(title);

        rightIcon.setVisibility(View.VISIBLE);
    }

    private void bindListeners() {
        titleLeft.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        roleListView.setOnItemClickListener(new RoleItemClickListener(this));
    }

    /**
     * Returns true when the role at position has an id that is not in roleIds, and true for any
     * position when roleIds is empty. roles must already be loaded.
     */
    final boolean isRoleNew(int position) {
        boolean isNew = true;
        for (int i = 0; i < roleIds.size(); i++) {
            Log.i("dick", "roleIds&listsID::" + roleIds.get(i) + ",," + roles.get(position).role_id);
            if (roles.get(position).role_id.equals(roleIds.get(i))) isNew = false;
        }
        return isNew;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_top_return_left:
                closeActivity();

                break;

            case R.id.iv_right:
                // Posts the RoleBean at selectedPosition, which is 0 when the current role was not
                // found.
                EventBus.getDefault().post(roles.get(selectedPosition));
                closeActivity();

                break;
        }
    }

    /**
     * Reads the fragment's fields each time a row is drawn, so it shows the current currentRole
     * and the list last passed to showRoles.
     */
    class RoleAdapter extends BaseAdapter {

        private RoleAdapter() {
        }

        @Override
        public int getCount() {
            return roles != null ? roles.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return roles != null ? roles.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RoleViewHolder holder = null;
            if (convertView == null) {

                convertView = View.inflate(activity, R.layout.item_department_listview, null);

                holder = new RoleViewHolder();
                convertView.setTag(holder);

                holder.nameText = (TextView) convertView.findViewById(R.id.item_department_tv_name);
                holder.signImage = (ImageView) convertView.findViewById(R.id.item_department_iv_sign);

            } else {
                holder = (RoleViewHolder) convertView.getTag();
            }

            RoleBean role = roles.get(position);

            String roleName = role.ch_value;
            holder.nameText.setText(roleName);

            // A recycled row may still show the mark from its earlier role, so the mark is reset
            // and shown only when this role's id equals currentRole.
            holder.signImage.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(role.role_id) && role.role_id.equals(currentRole)) {
                holder.signImage.setVisibility(View.VISIBLE);
            } else {
                holder.signImage.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }

        class RoleViewHolder {
            TextView nameText;
            ImageView signImage;
        }
    }
}
