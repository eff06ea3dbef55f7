/*
 * Static calendar helpers for the date views: current date fields from the default Calendar, day
 * arithmetic, weekday lookups, month and day string formatting, and parsing of "yyyy-M-d" strings.
 * Months are 1-based in parameters and results, except that addDays takes a 0-based month.
 * parseDate throws on bad text while parseDateLenient returns null, and shiftToWeekday and
 * previousDay build on the lenient one.
 */
package com.briteren.curato.view.date;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtils {
	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus 1, so index 0 is Sunday, the same indexing
	 * firstWeekdayOfMonth returns.
	 */
	public static String[] weekdayNames = { "周日", "周一", "周二", "周三", "周四", "周五",
			"周六" };

	/**
	 * 获取当月天数
	 * 
	 * @param year
	 *            year
	 * @param month
	 *            month
	 * @return int
	 */
	public static int daysInMonth(int year, int month) {
		// Any month above 12 becomes January of the next year and any below 1 December of the
		// previous year, so 13 and 20 both give January and the array index stays within 0..11.
		if (month > 12) {
			month = 1;
			year += 1;
		} else if (month < 1) {
			month = 12;
			year -= 1;
		}
		int[] arr = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
		int days = 0;

		// Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400; 2000 gets 29
		// days in February, 1900 keeps 28.
		if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
			arr[1] = 29; // 闰年2月29天
		}

		try {
			days = arr[month - 1];
		} catch (Exception e) {
			e.getStackTrace();
		}

		return days;
	}

	/**
	 * 获得当前年份
	 * 
	 * @return int
	 */
	public static int currentYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	public static int currentMonth() {
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}

	public static int currentDay() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	public static int currentDayOfMonth() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	public static int currentWeekday() {
		// Returns Calendar's 1 for Sunday through 7 for Saturday, unlike firstWeekdayOfMonth,
		// which subtracts 1.
		return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
	}

	public static int currentHour() {
		return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
	}

	public static int currentMinute() {
		return Calendar.getInstance().get(Calendar.MINUTE);
	}

	public static int currentSecond() {
		return Calendar.getInstance().get(Calendar.SECOND);
	}

	/**
	 * 根据当前天+offset得到新的表示时间年月日的array
	 * 
	 * @param year
	 *            当前年
	 * @param month
	 *            当前月
	 * @param day
	 *            当前日
	 * @param offset
	 *            偏移量
	 * @return int[]
	 */
	public static int[] addDays(int year, int month, int day, int offset) {
		// month goes into Calendar.MONTH as a 0-based value, but a[1] is returned 1-based; e.g.
		// (y, 11, 31, 1) rolls over to {y+1, 1, 1}.
		int[] a = new int[3];
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DAY_OF_MONTH, day);
		calendar.add(Calendar.DAY_OF_MONTH, offset);
		a[0] = calendar.get(Calendar.YEAR);
		a[1] = calendar.get(Calendar.MONTH) + 1;
		a[2] = calendar.get(Calendar.DAY_OF_MONTH);
		return a;
	}

	/**
	 * 获取某年某月的第一天是星期几
	 * 
	 * @param year
	 *            year
	 * @param month
	 *            month
	 * @return int
	 */
	public static int firstWeekdayOfMonth(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(firstDateOfMonth(year, month));
		// Subtracting 1 makes Sunday 0 and Saturday 6, matching the weekdayNames index.
		return calendar.get(Calendar.DAY_OF_WEEK) - 1;
	}

	/**
	 * 根据年月得到此月的第一天
	 * 
	 * @param year
	 *            year
	 * @param month
	 *            month
	 * @return Date
	 */
	@SuppressLint("SimpleDateFormat")
	public static Date firstDateOfMonth(int year, int month) {
		Date date = null;
		// Builds a zero-padded year-MM-01 string; the day part always comes out as "01", and the
		// "yyyy-M-d" pattern accepts the padding.
		String str = year
				+ "-"
				+ (month > 9 ? month : ("0" + month))
				+ "-"
				+ (1 > 9 ? "1" : ("0" + 1));
		try {
			date = new SimpleDateFormat("yyyy-M-d").parse(str);
		} catch (ParseException e) {
			System.out.println(e.getMessage());
		}
		return date;
	}

	/**
	 * 将日期移到同一周内的指定星期（"0"为周日，"1"至"6"为周一至周六）
	 * 
	 * @param string
	 *            日期字符串
	 * @param i
	 *            星期
	 * @return String
	 */
	@SuppressLint("SimpleDateFormat")
	public static String shiftToWeekday(String string, String i) {
		Date date = parseDateLenient(string);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// The date moves to the given weekday inside its own Calendar week, whose first day
		// follows the default locale; any code other than "0" to "6" leaves the date unchanged.
		if (i.equals("1")) {
			calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		} else if (i.equals("2")) {
			calendar.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
		} else if (i.equals("3")) {
			calendar.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
		} else if (i.equals("4")) {
			calendar.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
		} else if (i.equals("5")) {
			calendar.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
		} else if (i.equals("6")) {
			calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
		} else if (i.equals("0")) {
			calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		}
		date = calendar.getTime();
		// Output is not zero-padded, e.g. month 3 prints as "3", the same shape parseDateLenient
		// reads.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-M-d");
		return simpleDateFormat.format(date);
	}

	/**
	 * 字符串转Date
	 * 
	 * @param based
	 *            based
	 * @return Date
	 * @throws Exception
	 *             e
	 */
	@SuppressLint("SimpleDateFormat")
	public static Date parseDate(String based) throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
		return format.parse(based);
	}

	/**
	 * 字符串，因为不明确指出格式的具体形式,所以,就使用了一个辅助的模式字符串pattern和一个ParsePosition类的实例,
	 * parse()方法就是根据这2个参数返回用匹配的模式转换后的时间
	 * 
	 * @param based
	 *            based
	 * @return Date
	 */
	public static Date parseDateLenient(String based) {
		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
		ParsePosition parsePosition = new ParsePosition(0);
		// Parsing starts at index 0 and returns null instead of throwing when the text does not
		// match; anything after a matched date is ignored.
		return format.parse(based, parsePosition);
	}

	/**
	 * 判断是否是星期日
	 * 
	 * @param date
	 *            date
	 * @return boolean
	 */
	public static boolean isSunday(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Calendar.SUNDAY is 1, so the shifted value is "0" only on a Sunday.
		String dayOfWeek = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK) - 1);
		return "0".equals(dayOfWeek);
	}

	/**
	 * 返回指定日期的前一天
	 * 
	 * @param specifiedDay
	 *            specifiedDay
	 * @return Date
	 */
	public static Date previousDay(String specifiedDay) {
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(parseDateLenient(specifiedDay));
		calendar.add(Calendar.DATE, -1);
		return calendar.getTime();
	}

	public static String formatYearMonth(int year, int month) {

		return (month < 10) ? year + "-0" + month : year + "-" + month;

	}

	/**
	 * 上一个月
	 */
	public static String formatPreviousMonth(int year, int month) {
		int index = month - 1;
		int yearnum=year;
		// January steps back to December of the previous year: (y, 1) gives "(y-1)-12".
		if (index < 1) {
			yearnum--;
			index = 12;
		}
		return (index < 10) ? yearnum + "-0" + index : yearnum + "-" + index;
	}

	/**
	 * 下一个月
	 */
	public static String formatNextMonth(int year, int month) {
		int index = month + 1;
		int yearnum=year;
		// December steps to January of the next year with the month padded: (y, 12) gives
		// "(y+1)-01".
		if (index > 12) {
			 yearnum++;
			 index=1;
		}

		return (index < 10) ? yearnum + "-0" + index : yearnum + "-" + index;
	}

	/**
	 * Pads month and day to two digits, e.g. (y, 3, 7) gives "y-03-07".
	 */
	public static String formatDate(int year, int month, int day) {
		String strDay = day + "";
		if (day < 10) {
			strDay = "0" + day;
		}
		return (month < 10) ? year + "-0" + month + "-" + strDay : year + "-"
				+ month + "-" + strDay;
	}

	public static String formatToday() {
		// Uses the default time zone and zero-padded fields, unlike the unpadded "yyyy-M-d" used
		// for parsing above.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System
				.currentTimeMillis()));
	}

	public static String formatNow() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(
				System.currentTimeMillis()));
	}

}
