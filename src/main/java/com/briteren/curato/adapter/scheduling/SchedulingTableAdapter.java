/*
 * Backs a table with a fixed header row and a fixed first column, built on the tablefixheaders
 * BaseTableAdapter, showing each employee's shift per day. Rows come from schedule.info, one per
 * employee, and columns come from schedule.headers. Row -1 is the day header row, column -1 is the
 * name column, and one extra bottom row follows the last employee. setHeaders puts a blank
 * placeholder at headers index 0, so table column c reads header c + 1 and each row's
 * schedule_list entry under the key String.valueOf(c + 1). Data arrives through setHeaders and
 * setRows; setAllEnabled, checkAllColumns and setColumnChecked then change the checked and enabled
 * flags, and getCheckedItems reads the checked cells back.
 */
package com.briteren.curato.adapter.scheduling;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.inqbarna.tablefixheaders.adapters.BaseTableAdapter;
import com.briteren.curato.R;
import com.briteren.curato.bean.scheduling.SchedulingListBean;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.LogUtils;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SchedulingTableAdapter extends BaseTableAdapter {


    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Headers index 0 is the placeholder, and indexes 1 to n match the schedule_list keys "1" to
     * "n" in every row.
     */
    private SchedulingListBean schedule;
    private final int columnWidth;
    private final int rowHeight;

    private List<Integer> columnSelections;
    private List<Integer> rowSelections;
    private OnScheduleChangedListener listener;
    private int todayIndex = 0;
    private boolean checkAll = false;
    public SchedulingTableAdapter(Context context, SchedulingListBean schedule) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.schedule = new SchedulingListBean();
        columnSelections = new ArrayList<>();
        rowSelections = new ArrayList<>();

        Resources resources = context.getResources();
        // Cached once here and returned by getWidth and getHeight for every non-fixed column and
        // row.
        this.columnWidth = resources.getDimensionPixelSize(R.dimen.x284);
        this.rowHeight = resources.getDimensionPixelSize(R.dimen.x300);

    }

    public SchedulingTableAdapter(Context context, SchedulingListBean schedule, int todayIndex) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.schedule = new SchedulingListBean();
        columnSelections = new ArrayList<>();
        rowSelections = new ArrayList<>();

        Resources resources = context.getResources();
        this.columnWidth = resources.getDimensionPixelSize(R.dimen.x284);
        this.rowHeight = resources.getDimensionPixelSize(R.dimen.x300);
        // Only stored here; getTodayColumnIndex works its value out from the headers instead.
        this.todayIndex = todayIndex;
    }
    public List<SchedulingListBean.Header> getHeaders() {
        return schedule.headers;
    }
    /**
     * Returns the headers index of the last header marked isToday, or 0 when none is. With headers
     * [placeholder, Mon, Tue(today)] it returns 2, which is table column 1.
     */
    public int getTodayColumnIndex() {
        int result = 0;
        for (int i = 0, count = schedule.headers.size(); i < count; i++) {
            if (schedule.headers.get(i).isToday) {
                result = i;
            }
        }
        return result;
    }
    /**
     * The blank header at index 0 keeps header indexes equal to schedule_list keys. Seven days
     * give a headers size of 8 and a getColumnCount of 7.
     */
    public void setHeaders(List<SchedulingListBean.Header> headers) {
        this.schedule.headers.clear();
        this.schedule.headers.add(new SchedulingListBean.Header());
        this.schedule.headers.addAll(headers);
        notifyDataSetChanged();
    }
    public void setRows(List<SchedulingListBean.Row> rows) {
        this.schedule.info.clear();
        this.schedule.info.addAll(rows);
        notifyDataSetChanged();
    }
    /**
     * Copies rule id, name, time and type from each new row into the existing row at the same
     * index, key by key from "1" to the new row's size, so isChecked and isEnabled stay as they
     * were. Old rows must exist for every new index and hold every key, or the loop throws
     * IndexOutOfBoundsException or NullPointerException.
     */
    public void updateRuleInfo(List<SchedulingListBean.Row> rows) {
        // 1. 更新规则信息 不更新选中状态
        int rowCount = rows.size();
        for (int i = 0; i < rowCount; i++) {
            SchedulingListBean.Row row = rows.get(i);
            SchedulingListBean.Row oldRow = schedule.info.get(i);
            int rowItemCount = row.schedule_list.size();

            SchedulingListBean.Row.RowItem oldRowItem;
            SchedulingListBean.Row.RowItem newRowItem;
            for (int j = 1; j <= rowItemCount; j++) {
                 newRowItem = row.schedule_list.get(String.valueOf(j));
                 oldRowItem = oldRow.schedule_list.get(String.valueOf(j));
                 oldRowItem.rule_id= newRowItem.rule_id;
                 oldRowItem.rule_name=newRowItem.rule_name;
                 oldRowItem.rule_time= newRowItem.rule_time;
                 oldRowItem.rule_type= newRowItem.rule_type;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Sets the enabled flag on every header, row and cell, and clears every checked flag so no
     * selection survives.
     */
    public void setAllEnabled(boolean enabled) {
        for (SchedulingListBean.Header header : schedule.headers) {
            header.isEnabled = enabled;
            header.isChecked = false;
        }
        for (SchedulingListBean.Row row : schedule.info) {
            row.isEnabled = enabled;
            row.isChecked = false;
            Set<String> keys = row.schedule_list.keySet();
            for (String s : keys) {
                row.schedule_list.get(s).isEnabled = enabled;
                row.schedule_list.get(s).isChecked = false;
            }
        }
        notifyDataSetChanged();
    }
    /**
     * Only records the flag; no cell changes and the table is not redrawn.
     */
    public void setCheckAll(boolean checkAll){
        this.checkAll=checkAll;
    }
    /**
     * Starts at j = 1 to skip the placeholder, and checks only columns after today. With
     * [placeholder, Mon(past), Tue(today), Wed, Thu], only Wed (j = 3) and Thu (j = 4) change.
     * Every row's isChecked is also set to checkAll, but only when at least one such column
     * exists.
     */
    public void checkAllColumns(boolean checkAll){
        this.checkAll=checkAll;
        columnSelections.clear();
        rowSelections.clear();
        for(int j = 1,count = schedule.headers.size(); j < count; j++){
            SchedulingListBean.Header columnHeader = schedule.headers.get(j);
            if (!columnHeader.isBeforeToday && !columnHeader.isToday) {
                columnHeader.isChecked = checkAll;
                for (SchedulingListBean.Row row : schedule.info) {
                    row.isChecked=checkAll;
                    row.schedule_list.get(String.valueOf(j)).isChecked = checkAll;
                }
            }
        }
        notifyDataSetChanged();
    }
    /**
     * columnIndex is a headers index and schedule_list key, so it is the table column + 1. The
     * column's cell is set in every row; past and today columns are not skipped here.
     */
    public void setColumnChecked(int columnIndex, boolean checked) {
        int headerCount = schedule.headers.size();
        int rowCount = schedule.info.size();
        int selectedCount = columnSelections.size();

            for (int i = 0; i < rowCount; i++) {
                SchedulingListBean.Row row = schedule.info.get(i);
                row.schedule_list.get(String.valueOf(columnIndex)).isChecked = checked;
                // Unchecking one cell always clears the row's all-checked flag.
                if (!checked) {
                    row.isChecked = false;
                } else {
                    // Rebuilds the row flag: past and today columns count as done, and the first
                    // unchecked later column sets false and stops the loop. With later columns 3
                    // and 4, checking 3 while 4 is unchecked leaves the row false; checking 4
                    // afterwards makes it true.
                    for (int j = 1; j < headerCount; j++) {
                        SchedulingListBean.Header columnHeader = schedule.headers.get(j);
                        if (columnHeader.isBeforeToday || columnHeader.isToday) {
                            row.isChecked = true;
                        } else {
                            SchedulingListBean.Row.RowItem columnSelected = row.schedule_list.get(String.valueOf(j));
                            row.isChecked = true;
                            if (!columnSelected.isChecked) {
                                row.isChecked = false;
                                break;
                            }
                        }
                    }
                }
            }
        notifyDataSetChanged();

    }
    //选中的项
    public Map<Integer,Map<String,SchedulingListBean.Row.RowItem>> getCheckedItems() {
        // Maps each row's index in info to its checked cells, keyed by schedule_list key (table
        // column + 1). Rows with no checked cell are left out, so an empty result means nothing is
        // checked. Every row must hold a cell for each key from 1 to headers.size() - 1, or the
        // isChecked read throws NullPointerException.
        Map<Integer,Map<String,SchedulingListBean.Row.RowItem>> checkedItems = new HashMap<>();
        int rowCount = schedule.info.size();
        int columnCount = schedule.headers.size();
        for (int i = 0; i < rowCount; i++){
            Map<String,SchedulingListBean.Row.RowItem> list= new HashMap<>();
            SchedulingListBean.Row row = schedule.info.get(i);
            for (int j = 1; j < columnCount; j++){
                SchedulingListBean.Row.RowItem rowitem = row.schedule_list.get(String.valueOf(j));
                    if (rowitem.isChecked){
                        list.put(String.valueOf(j),rowitem);
                    }
            }
           if (list.size()!=0) checkedItems.put(i,list);
        }
        return checkedItems;
    }

    /**
     * info plus one extra bottom row, which getItemViewType(row, column) maps to type 4.
     */
    @Override
    public int getRowCount() {
        if (schedule == null || schedule.info == null) {
            return 0;
        }
        return schedule.info.size() + 1;
    }

    @Override
    public int getColumnCount() {
        if (schedule == null || schedule.headers==null) {
            return 0;
        }
        // Subtracts the placeholder at index 0, so the table never shows it as a column.
        return schedule.headers.size() - 1;
    }

    /**
     * Dispatches on the type from getItemViewType(row, column). A type outside 0 to 4 returns null.
     */
    @Override
    public View getView(int row, int column, View convertView, ViewGroup parent) {
        int itemViewType = getItemViewType(row, column);
        View view = null;
        switch (itemViewType) {
            case 0:
                view = getFirstHeaderView(row, column, convertView, parent);
                break;
            case 1:
                view = getHeaderView(row, column, convertView, parent);
                break;
            case 2:
                view = getUserNameView(row, column, convertView, parent);
                break;
            case 3:
                view = getScheduleCellView(row, column, convertView, parent);
                break;
            case 4:
                view = getBottomView(row, column, convertView, parent);
                break;
        }
        return view;
    }

    //左上角表头
    private View getFirstHeaderView(int row, int column, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_scheduling_table_header_first, parent, false);
        }
        return convertView;
    }

    //顶部表头
    private View getHeaderView(int row, int column, View convertView, ViewGroup parent) {
        LogUtils.logError("column","列数："+column);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_scheduling_table_header, parent, false);
        }
        LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.bgLlyt);
        TextView weekTv = (TextView) convertView.findViewById(R.id.tvWeek);

        TextView tvDate = (TextView) convertView.findViewById(R.id.tvDay);

        // column + 1 skips the placeholder header.
        SchedulingListBean.Header header = schedule.headers.get(column + 1);
        String dateOfMonth = header.dateOfMonth;
        // Keeps only the text after the last hyphen; a value with no hyphen is kept whole, since
        // lastIndexOf gives -1 and the substring starts at 0.
        dateOfMonth=dateOfMonth.substring(dateOfMonth.lastIndexOf("-")+1,header.dateOfMonth.length());
        weekTv.setText(header.dayOfWeek);
        tvDate.setText(dateOfMonth);

        // Both branches set colors and background because convertView may come from a today cell
        // or another cell.
        if(header.isToday){
            weekTv.setTextColor(AppUtils2.getColor(R.color.white));
            tvDate.setTextColor(AppUtils2.getColor(R.color.white));
            layout.setBackgroundResource(R.drawable.shape_table_today_bg);
        }else{
            weekTv.setTextColor(AppUtils2.getColor(R.color.secondTextColor));
            tvDate.setTextColor(AppUtils2.getColor(R.color.firstTextColor));
            layout.setBackgroundResource(0);
        }
        return convertView;
    }

    //员工名字
    private View getUserNameView(int row, int column, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_scheduling_table_body_first, parent, false);
        }
        TextView tvUsername = (TextView) convertView.findViewById(R.id.tvUsername);
        CircleImageView mImgIcon = (CircleImageView) convertView.findViewById(R.id.imgAvatar);
        // The bottom row never reaches here because getItemViewType gives it type 4, so row stays
        // within info.
        SchedulingListBean.Row scheduleRow = schedule.info.get(row);
        tvUsername.setText(scheduleRow.name);
        String thumb_url = scheduleRow.thumb_url;
        AppUtils.loadHeadIcon(context,thumb_url,mImgIcon,scheduleRow.sex);
        return convertView;
    }

    //排班规则单元格
    private View getScheduleCellView(int row, int column, View convertView, ViewGroup parent) {
        ScheduleCellHolder holder;
        // Views are looked up once per inflated cell and then read from the tag when the cell is
        // recycled.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_scheduling_table_body, parent, false);
            holder = new ScheduleCellHolder();
            convertView.setTag(holder);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
            holder.timeView1 = (TextView) convertView.findViewById(R.id.tvTime1);
            holder.timeView2 = (TextView) convertView.findViewById(R.id.tvTime2);
            holder.timeView3 = (TextView) convertView.findViewById(R.id.tvTime3);
            holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.rootView);
        } else {
            holder = (ScheduleCellHolder) convertView.getTag();
        }
        SchedulingListBean.Row.RowItem scheduleCell = schedule.info.get(row).schedule_list.get(column+1+"");
        // A missing cell returns the view as it was, so a recycled view keeps showing its previous
        // shift.
        if (scheduleCell==null){
            return convertView;
        }

        holder.nameView.setText(scheduleCell.rule_name);

        // All three time views are hidden first, then up to three are filled and shown in order;
        // entries after the third are not shown.
        holder.timeView1.setVisibility(View.GONE);
        holder.timeView2.setVisibility(View.GONE);
        holder.timeView3.setVisibility(View.GONE);
        if (scheduleCell.rule_time==null||scheduleCell.rule_time.isEmpty()){

        }else{

            for(int i=0;i<scheduleCell.rule_time.size();i++){
                switch (i){
                    case 0:
                        holder.timeView1.setText(scheduleCell.rule_time.get(i));
                        holder.timeView1.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        holder.timeView2.setText(scheduleCell.rule_time.get(i));
                        holder.timeView2.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        holder.timeView3.setText(scheduleCell.rule_time.get(i));
                        holder.timeView3.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }

        // An empty rule_type shows "无" on the empty-shift background. Any other unlisted value
        // keeps the background from the view's earlier use, and a null rule_type throws
        // NullPointerException.
        switch (scheduleCell.rule_type){
            case "1":
                holder.rootLayout.setBackgroundResource(R.drawable.shape_shift_table_fixed);
                break;
            case "2":
                holder.rootLayout.setBackgroundResource(R.drawable.shape_shift_table_multi_class);
                break;
            case "3":
                holder.rootLayout.setBackgroundResource(R.drawable.shape_shift_table_freedom);
                break;
            case "":
                holder.rootLayout.setBackgroundResource(R.drawable.shape_shift_table_null);
                holder.nameView.setText("无");
                break;
        }
        return convertView;
    }

    private View getBottomView(int row, int column, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_scheduling_table_bottom, parent, false);
        }
        return convertView;
    }

    class ScheduleCellHolder {
        LinearLayout rootLayout;
        TextView nameView;
        TextView timeView1;
        TextView timeView2;
        TextView timeView3;
    }

    @Override
    public int getWidth(int column) {
        // Column -1 is the fixed name column, which gets its own width; every other column shares
        // columnWidth.
        if (column == -1) {
           return context.getResources().getDimensionPixelSize(R.dimen.x230);
        }
        return columnWidth;
    }

    @Override
    public int getHeight(int row) {
        // Row -1 is the fixed day header row, which gets its own height; employee rows and the
        // bottom row share rowHeight.
        if (row == -1) {
            return context.getResources().getDimensionPixelSize(R.dimen.x127);
        }
        return rowHeight;
    }

    /**
     * 0 is the top-left corner, 1 a header, 2 the name column, 3 a schedule cell and 4 the bottom
     * row. The bottom check comes before row != -1 so the whole last row, name column included, is
     * type 4. With 10 rows in info, getRowCount() is 11 and row 10 is the bottom.
     */
    @Override
    public int getItemViewType(int row, int column) {
        int result = 1;
        if (row == -1 && column == -1) {//顶部表格左上角
            result = 0;
        } else if (row == getRowCount() - 1) {    //底部表格
            result = 4;
        } else if (row != -1){
            if (column == -1) { //用户名那一列
                result = 2;
            } else {    //排班的cell
                result = 3;
            }
        } else { //头
            result = 1;
        }

        return result;
    }

    public void setOnScheduleChangedListener(OnScheduleChangedListener listener) {
        this.listener = listener;
    }
    public interface OnScheduleChangedListener {
        void onChanged();
    }

    /**
     * Must match the five type codes 0 to 4 returned by getItemViewType(row, column).
     */
    @Override
    public int getViewTypeCount() {
        return 5;
    }
}
