/*
 * String helpers: a path's last segment, blank checks that also treat the text "null" as blank, a
 * coloured span over a range, an underlined bold link built from a string resource, and a readable
 * byte size that steps by 1024 and shows fewer decimals as the size grows.
 */
package com.briteren.curato.utils;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.text.DecimalFormat;

public class TextFormatUtils {

    public final static String ENCODING = "utf-8";

    /**
     * 获取path的最后一段
     * @param path
     * @return
     */
    public static String lastPathSegment(String path) {
        // For example "a/b/c.jpg" gives "c.jpg", and "a/b/" gives "b" because split drops trailing
        // empty strings; text with no slash comes back whole.
        String[] segments = path.split("/");
        return segments[segments.length - 1];
    }

    public static boolean isBlank(String str) {

        // Null, whitespace-only text and "null" in any case all count as blank.
        return (str == null) || "".equalsIgnoreCase(str.trim())
                || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * True only when every argument is non-blank and all match ignoring case; a single non-blank
     * argument or no arguments at all give true.
     */
    public static boolean allEqualIgnoreCase(String... strArr) {

        String tmp = null;
        for (String str : strArr) {
            if (isBlank(str)) {
                return false;
            }
            if (tmp != null && !(str.equalsIgnoreCase(tmp))) {
                return false;
            }
            tmp = str;
        }
        return true;
    }

    /**
     * 为字符串的指定区间设置前景色
     *
     * @param text
     *            要处理的字符串
     * @param spanColor
     *            要设置的颜色
     * @param start
     *            从位置start开始
     * @param end
     *            到位置end结束
     * @return
     */
    public static CharSequence colorSpan(String text, int spanColor,
                                         int start, int end) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }

        // Out-of-range start and end are clamped to the text; SPAN_EXCLUSIVE_EXCLUSIVE means text
        // later inserted at either edge is not coloured.
        if (start < 0) {
            start = 0;
        }

        if (end > text.length()) {
            end = text.length();
        }

        SpannableString sp = new SpannableString(text);
        sp.setSpan(
                new ForegroundColorSpan(spanColor),
                start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    public static Spanned toLinkHtml(
            int resource) {
        // The resource text plus a trailing space is wrapped in an anchor with an empty href,
        // underline and bold, then parsed into a Spanned.
        return Html.fromHtml("<a href=\"\"><u><b>" +
                AppUtils2.getString(resource) + " </b></u></a>");
    }

    public static String formatFileSize(long size) {
        return formatFileSize(size, false);
    }

    /**
     * 转换文件大小
     *
     * @return
     */
    public static String formatFileSize(long fileS, boolean format) {
        // Integer division happens before the float conversion, so decimals are truncated, not
        // rounded: 1536 gives 1536 * 100 / 1024 = 150, then 1.5, then "1.5KB", and 1100 gives
        // "1.07KB". Negative sizes fall into the bytes branch.
        DecimalFormat df = new DecimalFormat("#.00");
        DecimalFormat df1 = new DecimalFormat("#.0");
        String fileSizeString = "";
        if (fileS < 1024) {
            fileSizeString = String.valueOf(fileS + "B");
        } else if (fileS < 10 * 1024) {
            fileSizeString = String.valueOf((float) (fileS * 100 / 1024) / 100)
                    + "KB";
        } else if (fileS < 100 * 1024) {
            fileSizeString = String.valueOf((float) (fileS * 10 / 1024) / 10)
                    + "KB";
        } else if (fileS < 1024 * 1024) {
            // Whole kilobytes only, e.g. 500000 gives 488 and "488KB".
            fileSizeString = String.valueOf((fileS / 1024)) + "KB";
        } else if (fileS < 10 * 1024 * 1024) {
            // With format true the "#.00" pattern always shows two decimals, so 1.5 MB prints
            // "1.50MB" instead of "1.5MB".
            if (format)
                fileSizeString = df.format((float) (fileS * 100 / 1024
                        / 1024) / 100)
                        + "MB";
            else
                fileSizeString = String.valueOf((float) (fileS * 100
                        / 1024 / 1024) / 100) + "MB";
        } else if (fileS < 100 * 1024 * 1024) {
            if (format)
                fileSizeString = df1.format((float) (fileS * 10
                        / 1024 / 1024) / 10) + "MB";
            else
                fileSizeString = String.valueOf((float) (fileS * 10
                        / 1024 / 1024) / 10) + "MB";
        } else if (fileS < 1024 * 1024 * 1024) {
            fileSizeString = String.valueOf((fileS / 1024 / 1024)) + "MB";
        } else {
            // Two truncated decimals, e.g. 1610612736 gives 150 / 100 and "1.5GB".
            fileSizeString = String.valueOf((float) (fileS * 100 / 1024 / 1024
                    / 1024)
                    / 100)
                    + "GB";
        }
        return fileSizeString;

    }
}
