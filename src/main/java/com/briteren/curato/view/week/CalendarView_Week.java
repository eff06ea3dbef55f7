/*
 * Draws a single row of seven day cells for the week built from selectedDate and turns taps into
 * date callbacks. buildRows fills rows[0] from the date DateUtils.shiftToWeekday returns, rolling
 * into the next month when needed. nextWeek and previousWeek shift the static selectedDate by
 * seven days in place. refresh then rebuilds the row and reports onDateChanged to the listener.
 * Taps within touchSlop select a column: selectCell restores the previously clicked cell, marks
 * the new one CLICK_DAY, records the date in BaseApplication and calls onDateClick.
 */
package com.briteren.curato.view.week;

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
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.view.calendar.CalendarDate;
import com.briteren.curato.view.calendar.CalendarUtils;
import com.briteren.curato.view.calendar.CellState;
import com.briteren.curato.view.date.DateUtils;

import java.util.List;

public class CalendarView_Week extends View {
	private static final int DAYS_PER_WEEK = 7;
	private static final int WEEK_ROWS = 6;
	private final static int WEEK_DAYS = 7;

	/**
	 * Six slots exist, but buildRows fills only rows[0]; onDraw skips null rows.
	 */
	private WeekRow[] rows = new WeekRow[WEEK_ROWS];

	/**
	 * 保存当前选中天cell
	 */
	private DayCell selectedCell;

	private Paint textPaint;
	float textSize;
	Paint selectPaint, circlePaint;

	private CalendarDate shownDate = new CalendarDate(1999, 12, 12);
	/**
	 * Static, so every instance shares and edits the same selected date.
	 */
	private static CalendarDate selectedDate;

	private List<String> decorBottom;
	List<String> decorLeftTop;
	List<String> decorRightTop;

	/** 默认是周视图 */
	public static int mode = 1;

	public static final int MODE_WEEK = 1;

	/**
	 * 传给日期回调的标记
	 */
	boolean isSelected;

	Rect textBounds = new Rect();
	int viewWidth, viewHeight, cellWidth, cellHeight;
	private boolean sized;

	/**
	 * 用于监听点击日期时的回调
	 */
	private DateSelectListener listener;
	private int touchSlop;
	private float touchDownX;
	private float touchDownY;

	public CalendarView_Week(Context context) {
		super(context);
		initPaints(context);
	}

	public CalendarView_Week(Context context, int type, DateSelectListener listener) {
		super(context);
		mode = type;
		this.listener = listener;
		initPaints(context);
	}

	public CalendarView_Week(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints(context);
	}

	public CalendarView_Week(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaints(context);
	}

	private void selectCell(int x, int y) {
		// Only upper bounds are checked; rows 1 to 5 then fail the null check below, because only
		// row 0 is built.
		if (x >= WEEK_DAYS || y >= WEEK_ROWS) {
			return;
		}

		// 重置之前选中的cell
		if (selectedCell != null) {
			// The slot's day may be today, in this week or in one rebuilt since.
			selectedCell.state = CalendarUtils.isToday(rows[selectedCell.row].cells[selectedCell.column].date)
					? CellState.TODAY : CellState.CURRENT_MONTH_DAY;
			// The saved copy takes the slot's current date and is put back, replacing the
			// CLICK_DAY cell left in that slot.
			selectedCell.date = rows[selectedCell.row].cells[selectedCell.column].date;
			rows[selectedCell.row].cells[selectedCell.column] = selectedCell;
		}

		if (rows[y] != null && rows[y].cells[x] != null) {
			// A copy of the cell with its pre-click state is kept, so it can be restored on the
			// next selection.
			selectedCell = new DayCell(this, rows[y].cells[x].date, rows[y].cells[x].state,
					rows[y].cells[x].column, rows[y].cells[x].row);
			rows[y].cells[x].state = CellState.CLICK_DAY;
			CalendarDate date = rows[y].cells[x].date;
			// Stores the column index on the date object itself, which the cell shares.
			date.weekday = x;
			if (null != date) {
				BaseApplication.selectDate(date);
				if (CalendarUtils.isToday(date)) {
					isSelected = true;
				} else {
					isSelected = false;
				}
				// isSelected tells the listener whether the clicked day is today; the listener is
				// called without a null check and only the three-argument constructor sets it.
				listener.onDateClick(date, isSelected);
			}
			postInvalidate();
		}
	}

	/**
	 * 初始化各种画笔
	 */
	private void initPaints(Context context) {
		textSize = AppUtils2.getDimension(R.dimen.h4);
		// 画日期文本
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// 画圆点
		circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// 画选中效果
		selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		resetToToday();
	}

	/**
	 * 画圆点
	 */
	final void drawDot(Canvas canvas, int dayXPosition, int week, Paint paint) {
		// The circle is centred in the cell, with textSize as its radius; column 2 with 100 px
		// cells is centred at x 250.
		canvas.drawCircle((float) ((dayXPosition + 0.5) * cellWidth), (week + 0.5f) * cellHeight, textSize, paint);
	}

	/**
	 * 在给定X坐标的position显示文本
	 */
	final void drawCenteredText(String text, int dayXPosition, int week, Canvas canvas, int color) {
		textPaint.setColor(color);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.getTextBounds(text, 0, text.length(), textBounds);
		Paint.FontMetricsInt metrics = textPaint.getFontMetricsInt();
		// Centres the font box vertically using integer math: cellHeight 100, top -30 and bottom 8
		// give 62 / 2 + 30 = 61.
		float baseLine = ((cellHeight - metrics.bottom + metrics.top) / 2 - metrics.top);
		canvas.drawText(text, dayXPosition * cellWidth + cellWidth / 2.0f, baseLine + cellHeight * week, textPaint);
	}

	private void setSelectedDate(int year, int month, int day) {
		mode = MODE_WEEK;
		selectedDate = new CalendarDate(year, month, day);
		refreshRows();
	}

	private void notifyDateChanged(boolean isPrevious, boolean isNext) {
		// shownDate becomes the same object as selectedDate, so later in-place edits by nextWeek
		// or previousWeek change it too.
		shownDate = selectedDate;
		// isSelected is true only when the shown week is the current one and either no date is
		// selected or the first selected date is today.
		if (CalendarUtils.isCurrentWeek(shownDate) && (BaseApplication.selectedDates.size() <=0 || CalendarUtils.isToday(BaseApplication.selectedDates.get(0)))) {
			isSelected = true;
		} else {
			isSelected = false;
		}
		listener.onDateChanged(shownDate, isSelected, isPrevious, isNext);
	}

	/**
	 * 重置
	 */
	private void resetToToday() {
		mode = MODE_WEEK;
		selectedDate = new CalendarDate();
		refreshRows();
	}

	private void refreshRows() {
		buildRows();
	}

	private void buildRows() {
		rows[0] = new WeekRow(this, 0);

		// Parses the year-month-day string that DateUtils.shiftToWeekday returns for the selected
		// date; the seven cells start from that day.
		String[] split = DateUtils.shiftToWeekday(selectedDate.toString(),
				"").split("-");
		int year = Integer.parseInt(split[0]);
		int month = Integer.parseInt(split[1]);
		int day = Integer.parseInt(split[2]);

		// 当前月份的天数
		int monthDay = DateUtils.daysInMonth(year, month);
		boolean flag = false;
		CalendarDate temp = new CalendarDate(year, month, day);
		// Once day passes the month's length, the remaining cells come from the next month:
		// starting at 29 in a 30-day month gives 29 and 30, then next-month days 1 to 5.
		for (int j = 0; j <= 6; j++) {
			CalendarDate tempDate;
			if (day > monthDay) {
				tempDate = CalendarDate.ofNextMonthDay(temp, 1);
				day = 1;
				flag = true;
			} else {
				if (flag) {
					tempDate = CalendarDate.ofNextMonthDay(temp, day);
				} else {
					tempDate = CalendarDate.ofDay(temp, day);
				}
			}
			day++;
			if (CalendarUtils.isToday(tempDate)) {
				tempDate.weekday = j;
				// Today also becomes the app-wide selection when nothing is selected yet.
				if (BaseApplication.selectedDates.size()==0) {
					BaseApplication.selectDate(new CalendarDate());
				}
				rows[0].cells[j] = new DayCell(this, tempDate, CellState.TODAY, j, 0);
			} else {
				rows[0].cells[j] = new DayCell(this, tempDate, CellState.CURRENT_MONTH_DAY, j, 0);
			}
		}
	}

	public int dpToPx(int dp) {
		// densityDpi / 160 gives the scale, so at 480 dpi, 10 dp becomes 30 px.
		float logicalDensity = getContext().getResources().getDisplayMetrics().densityDpi / 160f;
		return (int) (dp * logicalDensity + 0.5f);
	}

	public void goToToday() {
		BaseApplication.selectDate(new CalendarDate());
		resetToToday();
		postInvalidate();
	}

	public void setDate(int year, int month, int day) {
		setSelectedDate(year, month, day);
		postInvalidate();
	}

	/**
	 * 刷新界面数据
	 */
	public void refresh(boolean isPrevious, boolean isNext) {
		refreshRows();
		notifyDateChanged(isPrevious, isNext);
		postInvalidate();
	}

	/**
	 * 下一个界面
	 */
	public void nextWeek() {
		if (mode == MODE_WEEK) {
			int maxDate = DateUtils.daysInMonth(selectedDate.year, selectedDate.month);
			// Adds seven days with rollover: day 28 in a 31-day month becomes day 4 of the next
			// month, and December rolls into January of the next year.
			if (selectedDate.day + 7 > maxDate) {
				if (selectedDate.month == 12) {
					selectedDate.month = 1;
					selectedDate.year++;
				} else {
					selectedDate.month++;
				}
				selectedDate.day = 7 - maxDate + selectedDate.day;
			} else
				selectedDate.day = selectedDate.day + 7;
		}

		// refresh runs even when mode is not MODE_WEEK; it rebuilds the unchanged week and still
		// notifies the listener.
		refresh(false, true);
	}

	public void setMode(int type) {
		mode = type;
		if (type == MODE_WEEK) {
			int temp = DateUtils.firstWeekdayOfMonth(selectedDate.year, selectedDate.month);
			// Day becomes 8 minus the value DateUtils.firstWeekdayOfMonth returns; a return of 3
			// gives day 5.
			selectedDate.day = 8 - temp;
			refresh(false, false);
		}
	}

	/**
	 * 上一个界面
	 */
	public void previousWeek() {
		if (mode == MODE_WEEK) {
			if (selectedDate.day - 7 < 1) {
				if (selectedDate.month == 1) {
					selectedDate.month = 12;
					selectedDate.year--;
				} else {
					selectedDate.month--;
				}
				// 上个月的天数
				int maxDate = DateUtils.daysInMonth(selectedDate.year, selectedDate.month);
				// Rolls back into the previous month: day 3 with a 30-day previous month becomes
				// 26, and January rolls to December of the previous year.
				selectedDate.day = maxDate - 7 + selectedDate.day;
			} else
				selectedDate.day = selectedDate.day - 7;
		}

		refresh(true, false);
	}

	public void invalidateView() {
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < WEEK_ROWS; i++) {
			if (rows[i] != null)
				rows[i].drawCells(canvas);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
		// One row fills the whole height, and the width splits into seven with integer division,
		// so a 705 px wide view gets 100 px cells.
		cellHeight = viewHeight;
		cellWidth = viewWidth / WEEK_DAYS;
		if (!sized) {
			sized = true;
		}
		textPaint.setTextSize(textSize);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		cellHeight = viewHeight;
		cellWidth = viewWidth / WEEK_DAYS;
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			touchDownX = event.getX();
			touchDownY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			float dx = event.getX() - touchDownX;
			float dy = event.getY() - touchDownY;
			// Only a release within touchSlop of the down point on both axes counts as a tap; the
			// cell comes from the down position, so x 250 with 100 px cells is column 2.
			if (Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
				int column = (int) (touchDownX / cellWidth);
				int row = (int) (touchDownY / cellHeight);
				selectCell(column, row);
			}
			break;
		default:
			break;
		}
		// Always consumes the event, so ACTION_UP is delivered after ACTION_DOWN.
		return true;
	}

	public void setDecorB(List<String> data) {
		decorBottom = data;
	}

	public void setDecorLT(List<String> data) {
		decorLeftTop = data;
	}

	public void setDecorRT(List<String> data) {
		decorRightTop = data;
	}
}
