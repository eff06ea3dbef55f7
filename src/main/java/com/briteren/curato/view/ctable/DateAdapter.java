/*
 * Renders a strip of date cells from strings in yyyy-MM-dd form, each showing a short weekday name
 * and a two-digit day number. The cell whose date equals the day captured when the adapter was
 * built is highlighted. The constructor stores that day in the same padded form through
 * formatDate, and convert splits both strings on "-" and compares the parts as integers.
 */
package com.briteren.curato.view.ctable;

import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.adapter.BaseViewHolder;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.view.date.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class DateAdapter extends BaseRecyclerAdapter<String> {
    private String date;
    public DateAdapter(List<String> datas) {
        super(datas);
        formatDate(DateUtils.currentYear(), DateUtils.currentMonth(), DateUtils.currentDay());
    }

    private void formatDate(int y, int m, int d) {
        // Month and day are zero-padded to two digits, so m = 3 and d = 7 give "-03-07".
        date = y + "-" + (m < 10 ? "0" + m : "" + m) + "-" + (d < 10 ? "0" + d : "" + d);
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, String item) {
        TextView tvWeek = holder.getTextView(R.id.tvWeek);
        TextView tvDay = holder.getTextView(R.id.tvDay);
        tvWeek.setText(getWeekdayName(item));
        // The day number comes from the position, not from the item, so it only matches the date
        // when item i holds day i + 1. Position 0 shows "01" and position 11 shows "12".
        if ((position + 1) < 10) {
            tvDay.setText("0" + (position + 1));
        } else {
            tvDay.setText("" + (position + 1));
        }

        String[] currentDay = date.split("-");
        String[] day = item.split("-");
        // Comparing parsed integers makes "03" and "3" equal. An item with fewer than three parts,
        // or with a non-numeric part, throws here.
        if (Integer.parseInt(currentDay[0]) == Integer.parseInt(day[0]) &&
                Integer.parseInt(currentDay[1]) == Integer.parseInt(day[1]) &&
                Integer.parseInt(currentDay[2]) == Integer.parseInt(day[2]) ) {
            tvWeek.setTextColor(AppUtils2.getColor(R.color.white));
            tvDay.setTextColor(AppUtils2.getColor(R.color.white));
            holder.getView(R.id.bgLlyt).setBackgroundResource(R.drawable.shape_table_today_bg);
        } else {
            // Both branches set the colors and the background because holders are recycled; a
            // reused cell would otherwise keep the today highlight.
            tvWeek.setTextColor(AppUtils2.getColor(R.color.secondTextColor));
            tvDay.setTextColor(AppUtils2.getColor(R.color.firstTextColor));
            holder.getView(R.id.bgLlyt).setBackgroundResource(0);
        }
    }

    private String getWeekdayName(String date) {
        String weekday = "";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        // On a parse failure the error is only printed and cal keeps the current time, so today's
        // weekday is returned instead.
        try {
            cal.setTime(dateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // DAY_OF_WEEK always holds one of these seven constants, so exactly one assignment
        // replaces the empty default.
        weekday = cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? "Sun" : weekday;
        weekday = cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY ? "Mon" : weekday;
        weekday = cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY ? "Tues" : weekday;
        weekday = cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY ? "Wed" : weekday;
        weekday = cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY ? "Thur" : weekday;
        weekday = cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY ? "Fri" : weekday;
        weekday = cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY ? "Sat" : weekday;

        return weekday;
    }
    @Override
    protected int getItemLayoutId() {
        return R.layout.item_date_view;
    }
}
