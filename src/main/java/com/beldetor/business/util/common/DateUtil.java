/*
 * Parses server date strings into dates or epoch milliseconds and formats them for display,
 * including countdown text. Every parsing method goes through toDate. toDate normalises
 * separators, drops fractional seconds and tries the input patterns from longest to shortest.
 */
package com.beldetor.business.util.common;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化：接口返回的时间为 yyyy-MM-dd HH:mm:ss（也接受 T 分隔、/ 分隔和只有日期的写法）
 */
public class DateUtil {

    public static final String FORMAT_HMS = "HH:mm:ss";
    public static final String FORMAT_MDHM = "MM-dd HH:mm";
    public static final String FORMAT_MDHMS = "MM-dd HH:mm:ss";
    public static final String FORMAT_YM = "yyyy-MM";
    public static final String FORMAT_YM_2 = "yyyy年MM月";

    private static final String[] INPUT_FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy-MM"};

    /**
     * 解析为毫秒，无法解析时为0
     */
    public static long parse(String date) {
        Date d = toDate(date);
        return d != null ? d.getTime() : 0;
    }

    /**
     * 按 pattern 格式化，无法解析时为空串
     */
    public static String format(String date, String pattern) {
        Date d = toDate(date);
        // No formatter is shared between calls; SimpleDateFormat is not thread-safe.
        return d != null ? new SimpleDateFormat(pattern, Locale.CHINA).format(d) : "";
    }

    /**
     * 按 pattern 格式化，接口用来表示"无"的占位日期（如 0001-01-01、1900-01-01）为空串。
     * minYearPrefix 为有效年份的前三位（200 即 2000 年起），最晚取到 2000 年，免得把真实的旧日期当成占位
     */
    public static String format(String date, String pattern, int minYearPrefix) {
        Date d = toDate(date);
        if (d == null) return "";
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        // Example: 190 keeps dates from 1900 on, 200 from 2000 on, and 210 is capped to 2000 too.
        if (c.get(Calendar.YEAR) < Math.min(minYearPrefix * 10, 2000)) return "";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(d);
    }

    /**
     * 剩余毫秒数显示为 HH:mm:ss（days 为其中的整天数，计入小时）
     */
    public static String convertToTimeSeconds(long millis, long days) {
        // Hours do not wrap at 24, so 90,000,000 ms shows as 25:00:00. Negative input shows as
        // 00:00:00.
        long seconds = Math.max(0, millis / 1000);
        long hour = seconds / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
    }

    /**
     * 倒计时文字：剩余一天及以上显示 time 的"月-日 时:分:秒"，否则显示 HH:mm:ss
     */
    public static String getLocalSecondsName(long localSeconds, String time) {
        long millis = localSeconds * 1000;
        // Example: 90,000 seconds is one whole day, so time is shown as MM-dd HH:mm:ss, while
        // 3,661 seconds shows as 01:01:01.
        long days = millis / (24 * 60 * 60 * 1000);
        return days >= 1 ? format(time, FORMAT_MDHMS) : convertToTimeSeconds(millis, days);
    }

    private static Date toDate(String date) {
        if (TextUtils.isEmpty(date)) return null;
        String s = date.trim().replace('T', ' ').replace('/', '-');
        int dot = s.indexOf('.');
        // A fraction such as .123 is cut before matching; a dot at index 0 is left in place.
        if (dot > 0) s = s.substring(0, dot);
        for (String f : INPUT_FORMATS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(f, Locale.CHINA);
                // Strict parsing rejects out-of-range fields such as month 13. parse still accepts
                // a matching prefix and ignores trailing text.
                format.setLenient(false);
                return format.parse(s);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }
}
