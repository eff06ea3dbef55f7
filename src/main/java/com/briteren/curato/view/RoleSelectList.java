/*
 * Shows chosen roles as chips with a trailing add button and appends roles posted on EventBus.
 * datas holds the roles, and displayList is datas followed by one RoleBean flagged isAddBtn.
 * setupAdapter builds a RoleSelectAdapter over displayList with the edit mode, arrow flag and
 * maxItems current at that moment. Each posted RoleBean is appended to datas, and the display list
 * and adapter are rebuilt. Close and add clicks go to listener objects that receive this view.
 */
package com.briteren.curato.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.briteren.curato.R;
import com.briteren.curato.adapter.RoleSelectAdapter;
import com.briteren.curato.bean.employee.RoleBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 显示选择角色内容的列表，处理删除操作的，加减由页面处理
 */
public class RoleSelectList extends LinearLayout {

    private RecyclerView recyclerView;
    private RoleSelectAdapter adapter;

    private boolean editMode = true;
    private boolean showArrow;
    private int maxItems = 5; // 限制最大可选数量
    private List<RoleBean> datas = new ArrayList<>();
    private List<RoleBean> displayList = new ArrayList<>();
    Context context;

    public RoleSelectList(Context context) {
        this(context, null);
    }

    public RoleSelectList(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registered here and again on attach only if missing, so re-attaching after the detach
        // unregister restores delivery without registering twice.
        EventBus.getDefault().register(this);
        this.context = context;

        LayoutInflater.from(this.context).inflate(R.layout.report_new_copy_list, this, true);

        recyclerView = (RecyclerView) findViewById(R.id.container);

        // datas is still empty, so displayList starts as just the add button.
        addAddButton();

        setupAdapter();
    }

    final void removeItem(int position) {
        // The same index is removed from both lists, which stay aligned while the add button is
        // last; position 0 drops the first role from each.
        displayList.remove(position);
        datas.remove(position);
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, displayList.size());
    }

    private void updateVisibility() {
        if (displayList.size() <= 0) {
            recyclerView.setVisibility(GONE);
        } else {
            recyclerView.setVisibility(VISIBLE);
        }
    }

    private void setupAdapter() {
        adapter = new RoleSelectAdapter(displayList, getEditMode(), getShowArrow(), getMaxItems());
        ChipsLayoutManager layoutManager = ChipsLayoutManager.a(getContext()).d(1).a();
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);
        adapter.setOnCloseClickListener(new RoleItemSelectListener(this));
        adapter.setOnAddListener(new RolePositionClickListener(this));
    }

    public int getMaxItems() {
        return maxItems;
    }

    public void setMaxItems(int max) {
        maxItems = max;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe
    public void copyListForResult(RoleBean bean) {
        // Every registered RoleSelectList gets each posted RoleBean, and nothing checks for
        // duplicates, so posting the same role twice lists it twice.
        datas.add(bean);
        setDatas(datas, true);
    }

    public List<RoleBean> getDatas() {
        return datas;
    }

    public boolean getEditMode() {
        return editMode;
    }

    public void setEditMode(boolean mode) {
        this.editMode = mode;
    }

    /**
     * Filled by getRoleIds and replaced on each call.
     */
    ArrayList<String> roleIdList = new ArrayList<>();

    /**
     * 获取当前选择的角色id
     */
    public String getRoleIds() {
        // Joins role_id values with commas, skipping add-button entries in the string: roles 2 and
        // 5 give "2,5". roleIdList receives the role_id of every entry.
        String ids = "";
        roleIdList = new ArrayList<>();
        int count = datas.size();
        for (int i = 0; i < count; i++) {
            RoleBean bean = datas.get(i);
            if (i < count - 1) {
                if (!bean.isAddBtn)
                    ids += bean.role_id + ",";
            } else {
                if (!bean.isAddBtn)
                    ids += bean.role_id;
            }
            roleIdList.add(bean.role_id);
        }
        return ids;
    }

    public void setDatas(List<RoleBean> newDatas, boolean isAddBtnDisplay) {
        // The caller's list is taken by reference, without a copy.
        datas = newDatas;
        if (isAddBtnDisplay) addAddButton();
        setupAdapter();
    }

    private void addAddButton() {
        // 添加加号按钮
        displayList = new ArrayList<>();

        // The button entry goes in first, then datas is inserted before it at index 0, giving
        // [roles..., +].
        RoleBean bean = new RoleBean();
        bean.isAddBtn = true;
        displayList.add(bean);
        displayList.addAll(0, datas);
    }

    public boolean getShowArrow() {
        return showArrow;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }
}
