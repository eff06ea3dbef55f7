/*
 * Draws one month as 6 week rows of 7 DayCells, built from the static currentDate and drawn row by
 * row through WeekRow. A touch records its down point on ACTION_DOWN. An ACTION_UP within the
 * touch slop selects the cell under that point, stores the date through BaseApplication.selectDate
 * and reports it to the callback. nextMonth and previousMonth change currentDate in place, then
 * update rebuilds the cells, calls onPageUpdated and redraws. currentDate and mode are static, so
 * every instance shows and moves the same month, and each constructor resets them to today.
 * onDaySelected and onPageUpdated need a callback, which only the three-argument constructor sets.
 */
package com.briteren.curato.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.briteren.curato.BaseApplication;
import com.briteren.curato.R;
import com.briteren.curato.view.date.DateUtils;
import com.briteren.curato.utils.LogUtils;
import com.briteren.curato.utils.AppUtils2;

import java.util.Calendar;
import java.util.List;

public class CalendarView extends View {

    public static final int MODE_NORMAL = 0;
    private static final int WEEK_DAYS = 7;
    // 标准月历面板的行数
    private static final int ROWS = 6;
    private static final int COLUMNS = 7;

    /**
     * Static, so all calendar pages share this month. Each constructor resets it to today through
     * initPaints and resetToToday.
     */
    static CalendarDate currentDate;//当前显示的日期的月历
    /**
     * Computed once when the class loads, as a 1-based month.
     */
    public static int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
    public static int mode = MODE_NORMAL;//默认为正常模式
    /**
     * Slot j holds week row j; a cell is null where the month has no day.
     */
    private WeekRow[] weeks = new WeekRow[ROWS];
    private Paint textPaint;
    /**
     * This view assigns cellWidth and cellHeight in onTouchEvent, from the latest size and row
     * count.
     */
    int cellWidth;
    float cellHeight;
    int width;
    int height;
    Paint circlePaint;
    Paint decorPaint;
    List<String> decorLeftTop;
    List<String> decorRightTop;
    private List<String> decorBottom;
    float circleRadius;
    CalendarCallback callback;
    Rect textBounds = new Rect();
    boolean isToday;
    private DayCell selectedCell;//被选中的格子
    private int touchSlop;
    private float downX;
    private float downY;
    private boolean sizeReady;//大小准备完毕
    /**
     * Replaced by currentDate on every dispatchDate call.
     */
    private CalendarDate pageDate = new CalendarDate(1999, 12, 12);//时间月历
    private Context context;

    public CalendarView(Context context) {
        super(context);
        initPaints(context);
    }

    public CalendarView(Context context, int mode, CalendarCallback callback) {
        super(context);
        this.context = context;
        CalendarView.mode = mode;
        this.callback = callback;
        initPaints(context);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    /**
     * Moves the highlight. The old selection goes back into its grid slot, unless that slot is now
     * empty, as today or an ordinary day. Then the touched cell becomes CLICK_DAY, and its date is
     * marked and reported.
     */
    private void selectCell(int xIndex, int yIndex) {
        // A touch at the right or bottom edge can map to column 7 or row 6, which would run past
        // the grid.
        if (xIndex >= COLUMNS || yIndex >= ROWS) return;
        //防止越界
        if (selectedCell != null) {
            // The saved copy of the old selection goes back into its slot, rebuilt as TODAY or
            // CURRENT_MONTH_DAY using the date that slot now holds. After a month change, that is
            // the new month's date.
            if (weeks[selectedCell.row].cells[selectedCell.column] != null) {
                selectedCell.date = weeks[selectedCell.row].cells[selectedCell.column].date;
                selectedCell.state = CalendarUtils.isToday(selectedCell.date) ? CellState.TODAY : CellState.CURRENT_MONTH_DAY;
                weeks[selectedCell.row].cells[selectedCell.column] = selectedCell;//坐标记录
            }
        }
        if (weeks[yIndex] == null || weeks[yIndex].cells[xIndex] == null) {//空的判断
            return;
        }
        // Takes a copy before marking the cell, so the next selection can restore its original
        // date and state.
        selectedCell = new DayCell(this, weeks[yIndex].cells[xIndex].date, weeks[yIndex].cells[xIndex].state, weeks[yIndex].cells[xIndex].column, weeks[yIndex].cells[xIndex].row);
        weeks[yIndex].cells[xIndex].state = CellState.CLICK_DAY;//日历视图小方块被点击效果
        CalendarDate calendarDate = weeks[yIndex].cells[xIndex].date;
        // weekday becomes the column index, 0 to 6.
        calendarDate.weekday = xIndex;
        if (calendarDate != null) {
            BaseApplication.selectDate(calendarDate);
            if (CalendarUtils.isToday(calendarDate)) {
                isToday = true;
            } else {
                isToday = false;
            }
            // Throws if no callback was given, because callback is dereferenced without a check.
            callback.onDaySelected(calendarDate, isToday);
        }
        postInvalidate();
    }

    private void initPaints(Context context) {
        // The same radius also becomes the text size in onSizeChanged.
        circleRadius = AppUtils2.getDimension(R.dimen.h4);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        decorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        resetToToday();
    }

    /**
     * 坐标转换、抽取工具
     *
     * @param canvas 画布
     * @param xIndex 列索引
     * @param yIndex 行索引
     * @param paint  圆的画笔
     */
    final void drawCircleAt(Canvas canvas, int xIndex, int yIndex, Paint paint) {
        //表格坐标转换为像素
        canvas.drawCircle((float) (cellWidth * (xIndex + 0.5)), (yIndex + 0.5f) * cellHeight, circleRadius, paint);
    }

    final void drawTextAt(String text, int xIndex, int yIndex, Canvas canvas, int color) {
        textPaint.setColor(color);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);//测量文字
        //居中显示
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // Centres the glyph box vertically. With cellHeight 120, top -30 and bottom 8, the
        // baseline is (120-8-30)/2+30 = 71, so the text spans 41 to 79 around 60.
        float baseline = (cellHeight - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        canvas.drawText(text, cellWidth * (0.5f + xIndex), baseline + yIndex * cellHeight, textPaint);
    }

    /**
     * 应用新的时间
     *
     * @param year  年
     * @param month 月
     * @param day   日
     */
    private void applyDate(int year, int month, int day) {
        // Rebuilds cells only; the callback is not told, unlike update.
        mode = MODE_NORMAL;
        currentDate = new CalendarDate(year, month, day);
        refreshCells();
    }

    /**
     * 分发新的时间
     *
     * @param fromPrevious 来自上一个月
     * @param fromNext     来自下一个月
     */
    private void dispatchDate(boolean fromPrevious, boolean fromNext) {
        pageDate = currentDate;
        // A marked page counts as today if the first selected date is today, or when nothing is
        // selected yet.
        if (CalendarUtils.isMarked(pageDate)) {
            if (BaseApplication.selectedDates.size() > 0) {
                isToday = CalendarUtils.isToday(BaseApplication.selectedDates.get(0));
            } else {
                isToday = true;
            }
        } else {
            isToday = false;
        }
        callback.onPageUpdated(this, pageDate, isToday, fromPrevious, fromNext);
    }

    private void resetToToday() {
        mode = MODE_NORMAL;
        currentDate = new CalendarDate();//获取一个初始的时间实例
        refreshCells();
    }

    private void refreshCells() {
        buildCells();
    }

    private void buildCells() {
        // Example: with an offset of 3 and 30 days, positions 0-2 stay null, 3-32 get days 1-30
        // and 33-41 stay null. 42 slots hold any offset up to 6 plus 31 days (37).
        int daysInMonth = DateUtils.daysInMonth(currentDate.year, currentDate.month);
        int firstDayOffset = DateUtils.firstWeekdayOfMonth(currentDate.year, currentDate.month);
        int day = 0;
        for (int j = 0; j < ROWS; j++) {
            weeks[j] = new WeekRow(this, j);
            for (int i = 0; i < WEEK_DAYS; i++) {
                // Row-major slot number: row j and column i give j*7+i, running 0 to 41.
                int position = j * 7 + i;//分 = 整数 行 + 余数 列
                // dayOfMonth 1st at pos firstDay
                // dayOfMonth 2nd at pos firstDay + 1
                // dayOfMonth xth at pos firstDay + x - 1
                // dayOfMonth lastDay at pos firstDay + lastDay - 1
                // lastDay  = firstDay + daysOfMonth - 1
                // poss = dayOfMonth - 1 + firstDay
                // dayOfMonth = pos - firstDay + 1
                // so  firstdayofMonth at pos 0 when dayOfMonth = 1 - firstDay（<=1 will be expected）
                // lastdayOfMonth at pos 41 when dayOfMonth = 42 - firstDay（>=lastDay will be expected）
                if (position < firstDayOffset) {
                    weeks[j].cells[i] = null;//未到第一天
                    continue;
                }
                if (position >= firstDayOffset + daysInMonth) {
                    weeks[j].cells[i] = null;//过了最后一天
                    continue;
                }
                day++;
                // is today
                boolean isToday = CalendarUtils.isToday(CalendarDate.ofDay(currentDate, day));
                if (isToday) {
                    CalendarDate today = CalendarDate.ofDay(currentDate, day);
                    today.weekday = i;
                    // Building a month that contains today selects today when no date has been
                    // selected yet.
                    if (BaseApplication.selectedDates.size() == 0) {//保证数据的稳妥
                        BaseApplication.selectDate(new CalendarDate());//获得一个空实例，日期等于当前日期
                    }
                    // Only today's cell has its weekday set while building; other dates get it
                    // when they are tapped.
                    weeks[j].cells[i] = new DayCell(this, today, CellState.TODAY, i, j);
                } else {
                    weeks[j].cells[i] = new DayCell(this, CalendarDate.ofDay(currentDate, day), CellState.CURRENT_MONTH_DAY, i, j);
                }
            }
        }
    }

    public void goToToday() {
        // Marks today, then rebuilds on today's month; onPageUpdated is not called.
        BaseApplication.selectDate(new CalendarDate());//标记今日
        resetToToday();
        postInvalidate();
    }

    public void setMode(int magVue) {
        mode = magVue;
        // Other modes are only stored; in them, nextMonth and previousMonth leave the month
        // unchanged but still rebuild and notify.
        if (magVue == MODE_NORMAL) {
            update(false, false);
        }
    }

    public void setDate(int year, int month, int day) {
        applyDate(year, month, day);
        postInvalidate();
    }

    public void update(boolean fromPrevious, boolean fromNext) {
        LogUtils.logError("LLL", "执行了");
        refreshCells();
        dispatchDate(fromPrevious, fromNext);
        postInvalidate();
    }

    public void nextMonth() {
        if (mode == MODE_NORMAL) {
            // Month 12 of year Y becomes month 1 of year Y+1; previousMonth mirrors this from
            // month 1 back to 12.
            if (currentDate.month == 12) {
                currentDate.month = 1;
                currentDate.year += 1;
            } else {
                ++currentDate.month;
            }
        }
        update(false, true);
    }

    public void previousMonth() {
        if (mode == MODE_NORMAL) {
            if (currentDate.month == 1) {
                currentDate.month = 12;
                currentDate.year -= 1;
            } else {
                --currentDate.month;
            }
        }
        update(true, false);
    }

    public void redraw() {
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < ROWS; i++) {
            if (weeks[i] != null) {
                weeks[i].draw(canvas);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        if (!sizeReady) {
            sizeReady = true;
        }//就是保证不重复适配
        textPaint.setTextSize(circleRadius);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (currentDate != null) {
            // Rows the month needs: 31 days at offset 5 gives 36/7 = 5.14, so 6 rows, and 28 days
            // at offset 0 gives 4.0, so 4 rows. Cells are stretched so those rows fill the height.
            float currentBetterRows = ((float) DateUtils.daysInMonth(currentDate.year, currentDate.month)
                    + (float) DateUtils.firstWeekdayOfMonth(currentDate.year, currentDate.month)) / WEEK_DAYS;
            int currentRows = 0;
            if (currentBetterRows <= 4) {
                currentRows = 4;
            } else if (currentBetterRows > 4 && currentBetterRows <= 5) {
                currentRows = 5;
            } else {
                currentRows = 6;
            }

            switch (currentRows) {
                case 4:
                    cellHeight = (float) height / 4;
                    break;
                case 5:
                    cellHeight = (float) height / 5;
                    break;
                case 6:
                    cellHeight = (float) height / 6;
                    break;
            }
            // Integer division, so the width left over after 7 columns is ignored when mapping
            // touches.
            cellWidth = width / WEEK_DAYS;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    float deltaX = event.getX() - downX;
                    float deltaY = event.getY() - downY;
                    // Counts as a tap only when both axes moved less than the touch slop; the down
                    // point picks the cell.
                    if (Math.abs(deltaX) < touchSlop && Math.abs(deltaY) < touchSlop) {//触发点击的条件
                        selectCell((int) (downX / cellWidth), (int) (downY / cellHeight));
                    }
                    break;
                default:
                    break;
            }
        }
        // Consumes every event so that ACTION_UP is delivered after ACTION_DOWN.
        return true;
    }


    public void setDecorB(List<String> decorBottom) {
        this.decorBottom = decorBottom;
    }

    public void setDecorLT(List<String> decorLT) {
        this.decorLeftTop = decorLT;
    }

    public void setDecorRT(List<String> decorRT) {
        this.decorRightTop = decorRT;
    }
}
