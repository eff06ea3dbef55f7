/*
 * Shows ChipItem entries in a RecyclerView, lets them be deleted, and hides the list when it
 * becomes empty. The constructor inflates the layout, adds spacing around each item and calls
 * initRecycler. initRecycler builds a DeletableListAdapter over the current datas list and edit
 * mode, and registers a delete listener that receives this view. setDatas swaps the list and
 * rebuilds the adapter, so setEditMode must come before setDatas for a new mode to reach the
 * adapter.
 */
package com.briteren.curato.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.briteren.curato.R;
import com.briteren.curato.adapter.DeletableListAdapter;
import com.briteren.curato.view.chips.model.ChipItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示选择人员和部门内容的列表，处理删除操作的，加减由页面处理
 */
public class MemberAndDepartmentList extends LinearLayout {

    private RecyclerView recyclerView;
    private DeletableListAdapter adapter;

    private boolean editMode;
    /**
     * The adapter shares this list by reference; removeItem edits it in place, and getDatas
     * returns it directly, so callers see deletions.
     */
    private List<ChipItem> datas = new ArrayList<>();
    private Context context;
    private int selectedPosition = -1;

    public MemberAndDepartmentList(Context context) {
        this(context, null);
    }

    public MemberAndDepartmentList(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater.from(this.context).inflate(R.layout.curato_just_only_recyclerview, this, true);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Puts 10 px on the left and right and 15 px on the top and bottom of every item, so
        // neighbours end up 20 px apart across and 30 px apart down.
        recyclerView.addItemDecoration(new SpacingItemDecoration(10, 15));

        initRecycler();
    }

    /**
     * position indexes datas, which is also the adapter's list; notifyItemRangeChanged from
     * position rebinds the items after it so their positions match the shifted indices.
     */
    final void removeItem(int position) {
        datas.remove(position);
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, datas.size());

        updateVisibility();
    }

    private void updateVisibility() {
        // A null list leaves visibility unchanged.
        if (datas != null) {
            if (datas.size() <= 0) {
                recyclerView.setVisibility(GONE);
            } else {
                recyclerView.setVisibility(VISIBLE);
            }
        }
    }

    private void initRecycler() {
        // Edit mode is read only here, so a later setEditMode has no effect until setDatas runs
        // initRecycler again.
        adapter = new DeletableListAdapter(datas, getEditMode());
        ChipsLayoutManager layoutManager = ChipsLayoutManager.a(getContext()).d(1).a();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnDeleteListener(new MemberSelectListener(this));

        updateVisibility();
    }

    public List<ChipItem> getDatas() {
        return datas;
    }

    public void setDatas(List<ChipItem> items) {
        // The caller's list is used directly, not copied, so later changes to it show up in
        // getDatas and in the adapter.
        datas = items;
        initRecycler();
    }

    public void setEditMode(boolean isEditMode) {
        this.editMode = isEditMode;
    }

    public boolean getEditMode() {
        return editMode;
    }

    private class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        int horizontalSpacing;
        int verticalSpacing;

        /**
         * @param horizontalSpacing Spacing between columns.
         * @param verticalSpacing   Spacing between rows.
         */
        private SpacingItemDecoration(int horizontalSpacing, int verticalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
        }

        /**
         * Every item gets the same offsets on all four sides, including items on the edges of the
         * list.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = horizontalSpacing;
            outRect.right = horizontalSpacing;
            outRect.bottom = verticalSpacing;
            outRect.top = verticalSpacing;
        }
    }
}
