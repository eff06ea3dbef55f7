/*
 * Shows selected employees in a grid of displayPerLine columns with an optional trailing add
 * button, and takes new selections from EventBus. datas holds the real selection. displayList is a
 * fresh list of the same entries plus, when requested, one OneEmployeeBean flagged isAddBtn at the
 * end. The adapter is built over displayList with the edit mode, arrow flag and maxItems, so those
 * setters take effect only on the next setDatas. A posted list is accepted only when pendingResult
 * equals the code set by setListType.
 */
package com.briteren.curato.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.briteren.curato.R;
import com.briteren.curato.adapter.EmployeeSelectAdapter;
import com.briteren.curato.bean.employee.EmployeeBean.OneEmployeeBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReportCopyList extends LinearLayout {

    private RecyclerView recyclerView;
    private EmployeeSelectAdapter adapter;

    private boolean editMode = true;
    private boolean showArrow;
    private int maxItems = 5; // 限制最大可选数量
    private int displayPerLine = 5;
    /**
     * The selection without the add button; getUserIds and removeItem work on this list.
     */
    List<OneEmployeeBean> datas = new ArrayList<>();
    private List<OneEmployeeBean> displayList = new ArrayList<>();
    Context context;

    /**
     * Compared with requestCode when a list arrives. Both start at -1, so before setListType or
     * setPendingResult is called, any posted list matches.
     */
    private int pendingResult = -1;
    private int requestCode = -1;
    int lastRequestCode = -1;

    public ReportCopyList(Context context) {
        this(context, null);
    }

    public ReportCopyList(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registering here, plus the isRegistered check in onAttachedToWindow, means a view
        // re-attached after its detach unregister gets registered again, never twice.
        EventBus.getDefault().register(this);
        this.context = context;

        LayoutInflater.from(this.context).inflate(R.layout.report_new_copy_list, this, true);

        recyclerView = (RecyclerView) findViewById(R.id.container);

        // Runs before setupAdapter so the adapter gets the finished displayList; datas is empty at
        // this point, so displayList holds just the add button.
        addAddButton(editMode);

        setupAdapter();
    }

    final void removeItem(int position) {
        // Removing the same index from both lists works because displayList starts with datas in
        // order and the add button sits last; position 1 drops the second employee from each.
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
        adapter = new EmployeeSelectAdapter(displayList, getEditMode(), getShowArrow(), getMaxItems());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, displayPerLine);
        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.setAdapter(adapter);
        adapter.setOnCloseClickListener(new ReportItemSelectListener(this));
        adapter.setOnAddListener(new ReportAddClickListener(this));
    }

    public int getMaxItems() {
        return maxItems;
    }

    public void setMaxItems(int max) {
        maxItems = max;
    }

    @Subscribe
    public void copyListForResult(List<OneEmployeeBean> list) {
        // Every registered ReportCopyList receives the post, and only the one whose pendingResult
        // matches takes it. Resetting pendingResult to -1 makes later posts miss unless
        // requestCode is -1 too.
        if (getPendingResult() == requestCode) {
            setDatas(list, true);
            setPendingResult(-1);
        }
    }

    public List<OneEmployeeBean> getDatas() {
        return datas;
    }

    public boolean getEditMode() {
        return editMode;
    }

    public void setEditMode(boolean mode) {
        this.editMode = mode;
    }

    public boolean getShowArrow() {
        return showArrow;
    }

    public void setDisplayPerLine(int count) {
        this.displayPerLine = count;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    public String getUserIds() {
        // Joins ids with commas, skipping add-button entries: ids 3, 7 and 9 give "3,7,9", and an
        // empty selection gives an empty string.
        String ids = "";
        int count = datas.size();
        for (int i = 0; i < count; i++) {
            OneEmployeeBean bean = datas.get(i);
            if (i < count - 1) {
                if (!bean.isAddBtn)
                    ids += bean.id + ",";
            } else {
                if (!bean.isAddBtn)
                    ids += bean.id;
            }
        }
        return ids;
    }

    public void setDatas(List<OneEmployeeBean> newDatas, boolean isAddBtnDisplay) {
        // The caller's list becomes datas by reference, without a copy.
        datas = newDatas;
        addAddButton(isAddBtnDisplay);
        setupAdapter();
    }

    private void addAddButton(boolean isAddBtnDisplay) {
        // 添加加号按钮
        displayList = new ArrayList<>();
        // displayList is replaced with a new list, so the old adapter keeps the old list until
        // setupAdapter builds a new one.
        if (isAddBtnDisplay) {
            OneEmployeeBean bean = new OneEmployeeBean();
            bean.isAddBtn = true;
            displayList.add(bean);
        }
        // Inserting datas at index 0 puts the employees before the add button, so [A, B] becomes
        // [A, B, +].
        displayList.addAll(0, datas);
    }

    public void setListType(int requestCode) {
        this.requestCode = requestCode;
        lastRequestCode = requestCode;
    }

    private int getPendingResult() {
        return pendingResult;
    }

    final void setPendingResult(int pendingResult) {
        this.pendingResult = pendingResult;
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
}
