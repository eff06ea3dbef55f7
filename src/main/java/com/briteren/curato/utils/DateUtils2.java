/*
 * Converts between date strings, Date values and Unix time, and derives calendar facts such as
 * month bounds, weekday names and day differences. Every method is static and builds its own
 * SimpleDateFormat or Calendar per call. Nothing is shared between calls, so they may be called in
 * any order. Calendar.getInstance and SimpleDateFormat use the device's default time zone and
 * locale throughout. Most parse failures are caught inside and turned into a fallback result
 * rather than thrown.
 */
package com.briteren.curato.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils2 {
  /**
   * 判断是否为晚上
   */
  public static boolean isNightTime() {
    SimpleDateFormat df = new SimpleDateFormat("HH");
    int hourNow = Integer.parseInt(df.format(new Date()));
    // Night is hours 0 to 5 and 18 to 23 local time. For example, hour 5 gives true, hours 6
    // through 17 give false, and hour 18 gives true.
    if ((hourNow >= 0 && hourNow < 6) || (hourNow >= 18 && hourNow < 24)) {
      return true;
    }
    return false;
  }


  /**
   * 将yyyy-MM-dd HH:mm:ss格式的时间转换为时间戳
   */

  public static long parseDateTimeToMillis(String time) {
    // Starts at 0, so an input that fails to parse yields 0 instead of an exception.
    long millis = 0;
    SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Date date = null;
    try {
      date = timeFormat.parse(time);
      millis = date.getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return millis;
  }

  /**
   * 得到所给日期所在月的第一天
   */
  public static Date getFirstDayOfMonth(Date date) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    // Moves back by (day − 1) days; for example, day 17 goes back 16 days to day 1. The time of
    // day is kept, not reset to midnight.
    calendar.add(Calendar.DAY_OF_MONTH, 1 - calendar.get(Calendar.DATE));
    return calendar.getTime();
  }

  /**
   * 得到所给日期所在月的最后一天
   */
  public static Date getLastDayOfMonth(Date date) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    // Adds a month, then subtracts the resulting day number. Day 15 of a 30-day month becomes day
    // 15 of the next month, and subtracting 15 gives day 30. Day 31 followed by a 28-day month
    // clamps to day 28, and subtracting 28 returns to day 31. The time of day is kept.
    calendar.add(Calendar.MONTH, 1);
    calendar.add(Calendar.DAY_OF_MONTH, -calendar.get(Calendar.DATE));
    return calendar.getTime();
  }

  public static Date getNextDay(Date date) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    // Calendar rolls over month and year ends, so the last day of a month yields day 1 of the
    // following month.
    calendar.add(Calendar.DATE, 1);
    return calendar.getTime();
  }
  /**
   * 根据日期，判断是星期几
   */
  public static String getWeekdayName(String fDate) {
    String week = "-1";//出错时，返回的值
    try {
      SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
      Date myDate = formatter.parse(fDate);
      // Pattern E gives the short weekday name in the default locale, so the language of the
      // result follows the device.
      SimpleDateFormat dateFm = new SimpleDateFormat("E");
      String weekDay = dateFm.format(myDate);
      return weekDay;
    } catch (Exception e) {
      System.out.println("错误!");
      return week;
    }
  }
  /**
   * 得到 英文 星期几
   */
  public static String getEnglishWeekdayName(String time){
    String str = "";
    SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
    Calendar calendar = Calendar.getInstance();
    try {
      calendar.setTime(formater.parse(time));
    } catch (ParseException e) {
      e.printStackTrace();
    }
    // DAY_OF_WEEK ranges over SUNDAY to SATURDAY, so exactly one of these branches matches and
    // sets the abbreviation.
    if ((calendar.get(Calendar.DAY_OF_WEEK)) == Calendar.SUNDAY) {
      str = "Sun";// "星期日";
    }
    if ((calendar.get(Calendar.DAY_OF_WEEK)) == Calendar.MONDAY) {
      str = "Mon";// 星期一;
    }
    if ((calendar.get(Calendar.DAY_OF_WEEK)) == Calendar.TUESDAY) {
      str = "Tues";// 星期二;
    }
    if ((calendar.get(Calendar.DAY_OF_WEEK)) == Calendar.WEDNESDAY) {
      str = "Wed";// 星期三;
    }
    if ((calendar.get(Calendar.DAY_OF_WEEK)) == Calendar.THURSDAY) {
      str = "Thur";// 星期四;
    }
    if ((calendar.get(Calendar.DAY_OF_WEEK)) == Calendar.FRIDAY) {
      str = "Fri";// 星期五;
    }
    if ((calendar.get(Calendar.DAY_OF_WEEK)) == Calendar.SATURDAY) {
      str = "Sat";// 星期六;
    }
    return str;
  }

  /**
   * 得到中文星期几
   */
  public static String getChineseWeekdayName(String time){
    String str = "";
    SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
    Calendar calendar = Calendar.getInstance();
    try {
      calendar.setTime(formater.parse(time));
    } catch (ParseException e) {
      e.printStackTrace();
    }
    if ((calendar.get(Calendar.DAY_OF_WEEK)) == Calendar.SUNDAY) {
      str = "周日" ;
    }
    if ((calendar.get(Calendar.DAY_OF_WEEK)) == Calendar.MONDAY) {
      str = "周一" ;
    }
    if ((calendar.get(Calendar.DAY_OF_WEEK)) == Calendar.TUESDAY) {
      str = "周二" ;
    }
    if ((calendar.get(Calendar.DAY_OF_WEEK)) == Calendar.WEDNESDAY) {
      str = "周三" ;
    }
    if ((calendar.get(Calendar.DAY_OF_WEEK)) == Calendar.THURSDAY) {
      str = "周四" ;
    }
    if ((calendar.get(Calendar.DAY_OF_WEEK)) == Calendar.FRIDAY) {
      str = "周五" ;
    }
    if ((calendar.get(Calendar.DAY_OF_WEEK)) == Calendar.SATURDAY) {
      str = "周六" ;
    }
    return str;
  }
  public static long getCurrentUnixSeconds() {
    long currentUnixTimeStamp = System.currentTimeMillis();
    String timeStampString = currentUnixTimeStamp + "";
    // Drops the last three digits of the millisecond count, which for a positive value equals
    // integer division by 1000. For example, 123456789 becomes 123456.
    String unixSecondsString = (timeStampString).substring(0, timeStampString.length() - 3);
    long unixSeconds = Long.parseLong(unixSecondsString);
    return unixSeconds;
  }
  /*日期相减，得到两个日期相差的天数*/
  public static int daysBetween(Date smdate,Date bdate)
  {
    Calendar cal = Calendar.getInstance();
    cal.setTime(smdate);
    Calendar calTwo = Calendar.getInstance();
    calTwo.setTime(bdate);
    // Compares day-of-year numbers, so this counts calendar days and ignores the time of day on
    // both inputs.
    int dayOfYear = cal.get(Calendar.DAY_OF_YEAR);
    int dayOfYearTwo = calTwo.get(Calendar.DAY_OF_YEAR);
    int yearOne = cal.get(Calendar.YEAR);
    int yearTwo = calTwo.get(Calendar.YEAR);
    if (yearOne != yearTwo) {

      int timeDistance = 0 ;

      for(int i = yearOne ; i < yearTwo ; i ++)
      {
        // Adds the length of each year from smdate's year up to, but not including, bdate's year,
        // using the Gregorian rule (divisible by 4 but not by 100, or divisible by 400). The
        // day-of-year difference then corrects for position within the years. For example, day 360
        // of a 365-day year to day 5 of the next year gives 365 + (5 − 360) = 10.
        int isLeapYear = i % 4 == 0 && i % 100 != 0 || i % 400 == 0 ? 366 : 365;
        timeDistance += isLeapYear ;
      }
      return timeDistance +(dayOfYearTwo - dayOfYear) ;
    } else {

      return (dayOfYearTwo - dayOfYear) ;
    }

  }
}
