/*
 * Validates the times of a list of shifts, treating each parsed time as minutes of the day (1440
 * per day, 60 per hour), and shows a toast and returns false on failure. Both public checks apply
 * the same per-shift rules: start must differ from end, rest must differ and lie inside the
 * working span, and overnight shifts are handled. checkSchedule then compares the first three
 * shifts pairwise for overlap using hour lists from buildTimeSlots. checkCyclicSchedule instead
 * stores a cost for each ordered pair of the first three shifts and walks
 * WeekdayPickerPopup.dayTypes as a cycle. Both reset valid and resultCode on entry, and the last
 * failure written picks the toast.
 */
package com.briteren.curato.utils.scheduling;

import android.content.Context;
import android.util.Log;

import com.briteren.curato.R;
import com.briteren.curato.popup.WeekdayPickerPopup;
import com.briteren.curato.bean.scheduling.customizeShift.ShiftBean;
import com.briteren.curato.utils.DateTimeUtils;
import com.briteren.curato.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 多班的一些排班时间检测
 */

public class MultiShiftConditionHandler {

    /**
     * Used only to look up and show the toast strings.
     */
    private Context context;
    /**
     * -1 means no failure; 0 to 3 select the toast. Each failing check overwrites it.
     */
    private int resultCode;
    private boolean valid = true;
    /**
     * Per-pair costs written only by checkCyclicSchedule; with fewer than three shifts the pairs
     * involving the third keep their earlier values, initially 0.
     */
    private int transition01,
            transition10,
            transition02,
            transition20,
            transition12,
            transition21;

    public MultiShiftConditionHandler(Context context) {
        this.context = context;
    }

    public boolean checkSchedule(List<ShiftBean.ScheduleItem> list) {
        valid = true;
        resultCode = -1;
        boolean isRest;//是否启用午休
        String xx = "shiftcheck";
        // Starts at 1 and rises once per overnight shift, so a value of 3 means two overnight
        // shifts.
        int count = 1;//班
        // list_times gets hour lists only for shifts whose start and end differ, while list_ss
        // gets the raw strings of every item.
        List<List<Integer>> list_times = new ArrayList<>();
        List<List<String>> list_ss = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ShiftBean.ScheduleItem scheduleItem = list.get(i);
            List<String> tem_list = new ArrayList<>();
            tem_list.add(scheduleItem.s_time);
            tem_list.add(scheduleItem.e_time);
            list_ss.add(tem_list);
            int tempStime = DateTimeUtils.parseSeconds(scheduleItem.s_time);
            int tempEtime = DateTimeUtils.parseSeconds(scheduleItem.e_time);
            int tempRestStime = DateTimeUtils.parseSeconds(scheduleItem.s_rest_time);
            int tempRestEtime = DateTimeUtils.parseSeconds(scheduleItem.e_rest_time);
            // rest must not be null, or equals throws NullPointerException.
            isRest = scheduleItem.rest.equals("1");
            Log.i(xx, "s_time::" + tempStime);
            Log.i(xx, "e_time::" + tempEtime);
            Log.i(xx, "s_rest_time::" + tempRestStime);
            Log.i(xx, "e_rest_time::" + tempRestEtime);
            // True only when rest is enabled and the rest start equals the rest end.
            if (isRest ? tempRestStime == tempRestEtime : false) {
                valid = false;
                resultCode = 2;
                Log.i(xx, "判断rest是一样");
            }
            if (tempStime < tempEtime) {
                int tempSpan = tempEtime - tempStime;
                Log.i(xx, "tempSpan::" + tempSpan);
                List<Integer> transitionList = buildTimeSlots(tempSpan, tempStime);
                list_times.add(transitionList);
                if (isRest)
                    if (!(tempRestStime > tempStime && tempRestEtime < tempEtime && tempRestStime < tempEtime && tempRestStime < tempRestEtime && tempRestEtime > tempStime)) {
                        resultCode = 1;
                        valid = false;
                        Log.i(xx, "判断工作开始时间比结束时间小时::" + tempRestStime + ",,," + tempRestEtime);
                    }
            } else if (tempStime > tempEtime) {
                count++;
                // Any overnight shift that is not the last item fails, since count is already at
                // least 2 here.
                if (i < size - 1) {
                    if (count >= 2) {
                        resultCode = 3;
                        valid = false;
                    }
                }
                // Adds a day to the span; 22:00–06:00 is 1320 to 360, giving 1440 + 360 − 1320 =
                // 480.
                int tempSpan = 1440 + tempEtime - tempStime;
                Log.i(xx, "tempSpan222::" + tempSpan);
                List<Integer> transitionList = buildTimeSlots(tempSpan, tempStime);
                list_times.add(transitionList);
                if (isRest)
                    if ((tempRestStime >= tempEtime && tempRestStime <= tempStime) || (tempRestEtime <= tempStime && tempRestEtime >= tempEtime)) {
                        resultCode = 1;
                        valid = false;
                        Log.i(xx, "判断工作开始时间比结束时间大时::" + tempRestStime + ",,," + tempRestEtime);
                    }
            } else {
                resultCode = 2;
                valid = false;
                Log.i(xx, "判断work是一样");
            }

            // Catches a second overnight shift even when it is the last item, which the earlier
            // check skips.
            if (count > 2) {
                resultCode = 3;
                valid = false;
                Log.i(xx, "判断是否超过一天::" + count);
            }
        }

        // Only the first three entries of list_times are compared, each pair once.
        if (list_times.size() > 0) {
            List<Integer> data01 = list_times.get(0); // 班次1时间数据
            if (list_times.size() > 1) {
                List<Integer> data02 = list_times.get(1); // 班次2时间数据
                checkOverlap(data01, data02, list_ss.get(0), list_ss.get(1), count);
                if (list_times.size() > 2) {
                    List<Integer> data03 = list_times.get(2); // 班次3时间数据
                    checkOverlap(data01, data03, list_ss.get(0), list_ss.get(2), count);
                    checkOverlap(data02, data03, list_ss.get(1), list_ss.get(2), count);
                }
            }
        }

        // Overlap codes are written after the per-shift loop, so they replace any per-shift code
        // in the toast.
        switch (resultCode) {
            case 0:
                ToastUtils.showToast(context, context.getString(R.string.schedule_limit_tips0));
                break;
            case 1:
                ToastUtils.showToast(context, context.getString(R.string.schedule_limit_tips1));
                break;
            case 2:
                ToastUtils.showToast(context, context.getString(R.string.schedule_limit_tips2));
                break;
            case 3:
                ToastUtils.showToast(context, context.getString(R.string.schedule_limit_tips3));
                break;
        }

        Log.i(xx, "success::" + valid);
        return valid;
    }

    /**
     * Sets code 0 when the two shifts share an endpoint or their hour lists meet in a way that
     * counts as overlap; the count argument is not read.
     */
    private void checkOverlap(List<Integer> data01, List<Integer> data02, List<String> list_s1, List<String> list_s2, int count) {
        /*
         * 比较两个列表，判断是否有相同元素
         */

        int start_s1 = DateTimeUtils.parseSeconds(list_s1.get(0));
        int end_s1 = DateTimeUtils.parseSeconds(list_s1.get(1));
        int start_s2 = DateTimeUtils.parseSeconds(list_s2.get(0));
        int end_s2 = DateTimeUtils.parseSeconds(list_s2.get(1));

        // Touching shifts fail too: one ending at 720 and another starting at 720 sets code 0.
        if (start_s1 == end_s2 || start_s1 == start_s2 || end_s1 == end_s2 || end_s1 == start_s2) {
            valid = false;
            resultCode = 0;
        }

        // Every hour of the first list is compared with every hour of the second, and the result
        // depends on where in the second list the match falls.
        for (int f = 0, data01Size = data01.size(); f < data01Size; f++) {
            int data02Size = data02.size();
            int compareResult = data01.get(f); // f班次数据其中之一

            for (int j = 0; j < data02Size; j++) {
                int compare = data02.get(j); // 其它班次数据其中之一
                if (compareResult == compare) {
                    Log.i("shiftcheck", "compareResult::" + compare);
                    // A match at the second list's first hour is checked against the minute
                    // values: 480–720 followed by 750–1020 share one hour, but 720 >= 750 is
                    // false, so this is no overlap.
                    if (j == 0) {
                        // 头
                        if (start_s1 >= start_s2) {
                            valid = false;
                            resultCode = 0;
                        }
                        if (end_s1 >= start_s2) {
                            valid = false;
                            resultCode = 0;
                        }
                    } else if (j == data02Size - 1) {
                        // 尾
                        Log.i("shiftcheck", "compareeee:" + start_s1 + "," + "," + "," + "," + end_s2);
                        // At the tail, the shifts overlap when data01 starts before data02 ends.
                        if (start_s1 < end_s2) {
                            valid = false;
                            resultCode = 0;
                        }
                    } else {
                        // A shared hour inside the second shift's span is always treated as
                        // overlap.
                        valid = false;
                        resultCode = 0;
                    }
                }
            }
        }
    }

    /**
     * Returns 10 when moving from the first shift's day to the second's is allowed, and costat
     * otherwise. For 1320–360 then 300–780, s2 < e2 holds, the first shift is overnight and 360 >=
     * 300, so costat is returned.
     */
    private int transitionCost(List<String> data01, List<String> data02, int costat) {
        int start_s1 = DateTimeUtils.parseSeconds(data01.get(0));
        int end_s1 = DateTimeUtils.parseSeconds(data01.get(1));
        int start_s2 = DateTimeUtils.parseSeconds(data02.get(0));
        int end_s2 = DateTimeUtils.parseSeconds(data02.get(1));

        int cost = 0;
        if (start_s2 < end_s2 || end_s2 < end_s1) {
            if (start_s1 >= end_s1 && end_s1 >= start_s2) {
                cost = costat;
            } else {
                cost = 10;
            }
        } else {
            // Reached when the second shift is overnight or zero-length and ends at or after the
            // first shift's end.
            cost = costat;
        }
        return cost;
    }

    /**
     * Lists the hours touched, counting up from the start hour and wrapping from 23 to 0. The
     * list runs up to the hour in which the span ends. tempMinSpan only goes to the log.
     */
    private List<Integer> buildTimeSlots(int span, int startTime) {
        String[] tempStartSpan = DateTimeUtils.splitTime(String.valueOf(startTime));
        String[] tempSpan_trans = DateTimeUtils.splitTime(String.valueOf(span));
        // Counts hour boundaries crossed: start 1320 with span 480 gives 1800/60 − 1320/60 = 8, so
        // the loop adds nine hours.
        int tempHourSpan = (startTime + span) / 60 - startTime / 60;
        int tempMinSpan = Integer.valueOf(tempSpan_trans[1]);
        int tempStartHour = Integer.valueOf(tempStartSpan[0]);
        Log.i("shiftcheck", "tempMinSpan::" + tempMinSpan);
        List<Integer> transitionList = new ArrayList<>();
        for (int t = 0; t <= tempHourSpan; t++) {
            // Wraps past 23 to 0 so overnight shifts list the early-morning hours.
            if (tempStartHour > 23) tempStartHour = 0;
            transitionList.add(tempStartHour);
            tempStartHour++;
        }
        return transitionList;
    }

    public boolean checkCyclicSchedule(List<ShiftBean.ScheduleItem> list) {
        valid = true;
        resultCode = -1;
        List<List<Integer>> list_times = new ArrayList<>();
        List<List<String>> list_ss = new ArrayList<>();
        String xx = "shiftcheck";
        int size = list.size();
        boolean isRest;//是否启用午休
        for (int i = 0; i < size; i++) {
            ShiftBean.ScheduleItem scheduleItem = list.get(i);
            List<String> tem_list = new ArrayList<>();
            tem_list.add(scheduleItem.s_time);
            tem_list.add(scheduleItem.e_time);
            list_ss.add(tem_list);
            int tempStime = DateTimeUtils.parseSeconds(scheduleItem.s_time);
            int tempEtime = DateTimeUtils.parseSeconds(scheduleItem.e_time);
            int tempRestStime = DateTimeUtils.parseSeconds(scheduleItem.s_rest_time);
            int tempRestEtime = DateTimeUtils.parseSeconds(scheduleItem.e_rest_time);
            isRest = scheduleItem.rest.equals("1");
            Log.i(xx, "s_time::" + tempStime);
            Log.i(xx, "e_time::" + tempEtime);
            Log.i(xx, "s_rest_time::" + tempRestStime);
            Log.i(xx, "e_rest_time::" + tempRestEtime);
            if (isRest ? tempRestStime == tempRestEtime : false) {
                valid = false;
                resultCode = 2;
                Log.i(xx, "判断rest是一样");
            }
            if (tempStime < tempEtime) {
                int tempSpan = tempEtime - tempStime;
                Log.i(xx, "tempSpan::" + tempSpan);
                List<Integer> transitionList = buildTimeSlots(tempSpan, tempStime);
                list_times.add(transitionList);
                if (isRest)
                    if (!(tempRestStime > tempStime && tempRestEtime < tempEtime && tempRestStime < tempEtime && tempRestStime < tempRestEtime && tempRestEtime > tempStime)) {
                        resultCode = 1;
                        valid = false;
                        Log.i(xx, "判断工作开始时间比结束时间小时::" + tempRestStime + ",,," + tempRestEtime);
                    }
            } else if (tempStime > tempEtime) {
                int tempSpan = 1440 + tempEtime - tempStime;
                Log.i(xx, "tempSpan222::" + tempSpan);
                List<Integer> transitionList = buildTimeSlots(tempSpan, tempStime);
                list_times.add(transitionList);
                if (isRest)
                    if ((tempRestStime >= tempEtime && tempRestStime <= tempStime) || (tempRestEtime <= tempStime && tempRestEtime >= tempEtime)) {
                        resultCode = 1;
                        valid = false;
                        Log.i(xx, "判断工作开始时间比结束时间大时::" + tempRestStime + ",,," + tempRestEtime);
                    }
            } else {
                resultCode = 2;
                valid = false;
                Log.i(xx, "判断work是一样");
            }
        }

        if (list_times.size() > 0) {
            if (list_times.size() > 1) {

                // costat values 0 to 5 differ from 10, so any pair not cleared by transitionCost
                // fails later whatever its costat.
                transition01 = transitionCost(list_ss.get(0), list_ss.get(1), 0);
                transition10 = transitionCost(list_ss.get(1), list_ss.get(0), 1);
                if (list_times.size() > 2) {

                    transition02 = transitionCost(list_ss.get(0), list_ss.get(2), 2);
                    transition20 = transitionCost(list_ss.get(2), list_ss.get(0), 3);

                    transition12 = transitionCost(list_ss.get(1), list_ss.get(2), 4);
                    transition21 = transitionCost(list_ss.get(2), list_ss.get(1), 5);
                }
            }
        }

        // The initial 10 is replaced on the first pass by the last day type, so the last day is
        // compared with the first. For dayTypes [0,1,1] the pairs are (1,0), (0,1) and (1,1).
        Integer previous = 10;
        for (int i = 0, jumlahState = WeekdayPickerPopup.dayTypes.size(); i < jumlahState; i++) {
            Integer nextState = WeekdayPickerPopup.dayTypes.get(i);
            if (i == 0) {
                previous = WeekdayPickerPopup.dayTypes.get(jumlahState - 1);
            }
            // A repeated day type, or any value outside 0 to 2, also gets 10 from getTransition
            // and passes.
            if (getTransition(previous, nextState) == 10) {
                // do nothing
            } else {
                // The first bad pair ends the walk, and code 0 replaces any per-shift code.
                valid = false;
                resultCode = 0;
                break;
            }
            previous = nextState;
        }

        // No case 3 is needed, since this method never sets it.
        switch (resultCode) {
            case 0:
                ToastUtils.showToast(context, context.getString(R.string.schedule_limit_tips4));
                break;
            case 1:
                ToastUtils.showToast(context, context.getString(R.string.schedule_limit_tips1));
                break;
            case 2:
                ToastUtils.showToast(context, context.getString(R.string.schedule_limit_tips2));
                break;
        }
        Log.i(xx, "success::" + valid);
        return valid;

    }

    @SuppressWarnings("ConstantConditions")
    private Integer getTransition(Integer previous, Integer nextState) {
        if (previous == 0 && nextState == 1) {
            return transition01;
        } else if (previous == 1 && nextState == 0) {
            return transition10;
        } else if (previous == 0 && nextState == 2) {
            return transition02;
        } else if (previous == 2 && nextState == 0) {
            return transition20;
        } else if (previous == 1 && nextState == 2) {
            return transition12;
        } else if (previous == 2 && nextState == 1) {
            return transition21;
        } else {
            return 10;
        }
    }

}
