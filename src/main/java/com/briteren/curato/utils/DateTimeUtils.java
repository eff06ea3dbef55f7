/*
 * Parses and formats durations, dates and a few strings. Durations move between "a:b" text and a
 * total count: toSeconds and parseSeconds compute a * 60 + b, and formatSeconds turns a count back
 * into a zero-padded "a:b" string that splitTime and formatDuration split again and relabel. Date
 * helpers either compare the numeric parts of "y-m-d" strings or parse "yyyy-MM-dd HH:mm" text
 * with SimpleDateFormat, and setFormattedDate writes a relative label into a TextView using
 * DateUtils2.daysBetween. md5 and the XML character check stand alone.
 */
package com.briteren.curato.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.briteren.curato.R;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateTimeUtils {

    /**
     * 用于解决小于10前面加0的问题
     *
     * @param hour
     * @return
     */
    public static String twoDigit(int hour) {
        // For example 7 gives "07" and 12 gives "12".
        return (hour < 10 ? "0" + hour : "" + hour);
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the UTF-8 bytes, or "" if MD5 or UTF-8 is not
     * available; a null argument throws.
     */
    public static String md5(String pwd) {

        // 定义一个字节数组
        byte[] secretBytes = null;
        try {
            // 生成一个MD5加密计算摘要
            MessageDigest md = MessageDigest.getInstance("MD5");
            // 对字符串进行加密
            md.update(pwd.getBytes("UTF-8"));
            // 获得加密后的数据
            secretBytes = md.digest();

            StringBuffer md5Code = new StringBuffer();
            for (int i = 0; i < secretBytes.length; i++) {
                // toHexString drops leading zeros, so a byte like 0x0A yields "a" and is padded to
                // "0a" to keep exactly two hex digits per byte.
                if (Integer.toHexString(0xFF & secretBytes[i]).length() == 1) {
                    md5Code.append("0").append(Integer.toHexString(0xFF & secretBytes[i]));
                } else {
                    md5Code.append(Integer.toHexString(0xFF & secretBytes[i]));
                }
            }
            return md5Code.toString();

        } catch (NoSuchAlgorithmException e) {
            return "";
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    // 综合XML 1.0 第二章(Section 2) 和附录B(Appendix B)，判断是否为非法XML字符（0除外）
    private static boolean isIllegalXmlChar(char c) {
        // True for chars outside tab, LF, CR, 0x20-0xD7FF and 0xE000-0xFFFD, with NUL treated as
        // allowed; since a Java char never exceeds 0xFFFF the last range test always holds, so
        // lone surrogate halves and 0xFFFE/0xFFFF count as illegal.
        if (c != 0x0 && c != 0x9 && c != 0xA && c != 0xD && (c < 0x20 || c > 0xD7FF) && (c < 0xE000 || c > 0xFFFD) && (c < 0x10000 || c > 0x10FFFF))
            return true;
        else
            return false;
    }

    // 检测字符串中是否包含非法XML字符
    public static boolean containsIllegalXmlChar(String str) {
        // Stops at the first illegal char; an empty string returns false and null throws.
        int length = str.length();
        for (int i = 0; i < length; i++) {
            if (isIllegalXmlChar(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    public static String toSeconds(String duration) {


        // Input must be "a:b" with integer parts; the result is a * 60 + b as text, e.g. "3:25"
        // gives "205". A missing colon throws ArrayIndexOutOfBoundsException and non-numeric parts
        // throw NumberFormatException.
        String[] array = duration.split(":");
        int secondIndex = Integer.valueOf(array[0]);
        int minuteIndex = Integer.valueOf(array[1]);
        int minuteInSecond = secondIndex * 60;

        int totalSeconds = minuteInSecond + minuteIndex;

        return String.valueOf(totalSeconds);
    }

    public static String formatSeconds(String duration) {

        // Splits the count into total / 60 and the remainder, padding each to two digits when
        // under 10, e.g. "205" gives 3 and 25 and returns "03:25", "65" returns "01:05"; the
        // variable named hour holds the remainder.
        int totalSeconds = Integer.valueOf(duration);
        int second = totalSeconds % 60;
        int minute = totalSeconds / 60;
        int hour = totalSeconds - (minute * 60);

        String hourStr = String.valueOf(hour);
        if (hour < 10) {
            hourStr = "0" + hour;
        }

        if (minute < 10) {
            return "0" + minute + ":" + hourStr;
        }

        return minute + ":" + hourStr;
    }

    public static String[] splitTime(String origin) {

        String formattedDuration = formatSeconds(origin);
        String[] values = formattedDuration.split(":");
        String hour = values[0];
        String minute = values[1];

        // replace removes every '0', so "05" becomes "5" and "00" becomes empty, which is then
        // reset to "0"; e.g. "205" ends up as {"3", "25"}.
        if (hour.substring(0, 1).equals("0")) {
            hour = hour.replace("0", "");
            if (hour.equals("00") || TextUtils.isEmpty(hour)) {
                hour = "0";
            }
        }

        if (minute.substring(0, 0).equals("0")) {
            minute = minute.replace("0", "");
            if (minute.equals("00") || TextUtils.isEmpty(minute)) {
                minute = "0";
            }
        }

        String formatted = hour + ":" + minute;
        // Rejoins and splits again so the caller gets the two parts as an array.
        return formatted.split(":");
    }

    /**
     * Maps comma-separated indexes such as "1,3" to week_titles entries, each followed by a space;
     * an index at or past the array length falls back to entry 0, and empty or null input returns
     * the "nothing" string.
     */
    public static String weekdayTitles(Context context, String weekday) {

        String title = "";

        Log.i("dick", "weekday::"+weekday);
        if (!TextUtils.isEmpty(weekday)) {
            String[] array = weekday.split(",");
            String[] titles = context.getResources().getStringArray(R.array.week_titles);

            for (String str : array) {
                String tmp = "";
                if (Integer.valueOf(str) < titles.length) {
                    tmp = titles[Integer.valueOf(str)];
                } else {
                    tmp = titles[0];
                }
                title +=  tmp + " ";
            }
        } else {
            title = context.getString(R.string.nothing);
        }

        return title;
    }

    public static String trimHourZero(String duration) {
        String[] values = duration.split(":");
        String hour = values[0];

        // Returns only the part before the first colon with its zero stripped, e.g. "03:25" gives
        // "3".
        if (hour.substring(0, 1).equals("0")) {
            hour = hour.replace("0", "");
            if (hour.equals("00")) {
                hour = "0";
            }
        }

        return hour;
    }

    public static String formatDuration(Context context, String str) {

        // Runs the count through formatSeconds, so "205" becomes "03" and "25", joined with
        // R.string.hour after the first part and R.string.minute after the second; a "00" second
        // part keeps only the first part and the hour label.
        String[] values = formatSeconds(str).split(":");
        String hour = values[0];
        String minute = values[1];
        String temp = hour + context.getString(R.string.hour) + minute + context.getString(R.string.minute);
        if (minute.equals("00") || minute.equals("0")) {
            temp = hour + context.getString(R.string.hour);
        }

        return temp;
    }

    public static int parseSeconds(String duration) {
        return Integer.valueOf(toSeconds(duration));
    }

    public static String replaceWhitespace(String orgStr) {
        // Each tab, newline or carriage return becomes one "-", so "\r\n" turns into "--".
        Pattern p = Pattern.compile("[\\t\\n\\r]");
        Matcher m = p.matcher(orgStr);
        return m.replaceAll("-");
    }

    /**
     * Both strings need three numeric parts separated by "-"; parts are compared as integers year,
     * month, day in that order, so unpadded parts work and 5-1-9 vs 5-2-1 is decided by 1 < 2.
     * Equal dates return true.
     */
    public static boolean isNotAfterDate(String before, String after) {

        String[] beforeArray = before.split("-");
        String[] afterArray = after.split("-");

        boolean isBeforeLtAfter = (parseInt(beforeArray[0]) < parseInt(afterArray[0]))
                || ((parseInt(beforeArray[0]) == parseInt(afterArray[0]))
                && (parseInt(beforeArray[1]) < parseInt(afterArray[1])
                || (parseInt(beforeArray[1]) == parseInt(afterArray[1])
                && parseInt(beforeArray[2]) <= parseInt(afterArray[2]))));

        Log.i("dick", "compareeee:"+before+",,,"+after);

        return isBeforeLtAfter;
    }

    public static boolean isLaterDateTime(String compare1, String compare2) {
        // True only when compare2 is strictly later than compare1; equal times or text that fails
        // to parse give false.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date start;
        try {
            start = format.parse(compare1);
            Date end = format.parse(compare2);

            long diff =end.getTime() - start.getTime();

            return diff > 0 ? true : false;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static int parseInt(String val) {
        return Integer.valueOf(val);
    }

    @SuppressLint("SimpleDateFormat")
    public static void setFormattedDate(TextView mailTime,String date){
        Date curDate = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // The text must match "yyyy-MM-dd HH:mm:ss"; the day gap is taken as absolute, so past
            // and future dates are labelled alike. A parse failure leaves the TextView unchanged.
            Date messageDate = format.parse(date);
            int days = Math.abs(DateUtils2.daysBetween(curDate,messageDate));
            switch (days){
                case 0 :
                    // The time part's first five chars are "HH:mm", shown alone for a same-day
                    // date and after mail_title4 for a one-day gap; larger gaps show only the date
                    // part.
                    mailTime.setText(date.split(" ")[1].substring(0, 5));
                    break;
                case 1 :
                    mailTime.setText(AppUtils2.getString(R.string.mail_title4) + date.split(" ")[1].substring(0, 5));
                    break;
                default:
                    mailTime.setText(date.split(" ")[0]);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
