/*
 * Static helpers that reformat date strings from one pattern to another, turn epoch milliseconds
 * into text, and read text back into a Date or milliseconds, using either the device's default
 * time zone or UTC. ParseException is caught and printed rather than thrown. Depending on the
 * method, a failed parse then yields an empty string, null or 0.
 */
package com.syvodor.www.app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Every method shares one SimpleDateFormat and resets its pattern and its time zone before use.
 */
public class DateUtils {
    /**
     * 24小时格式HH:mm
     */
    public static final String TIME_FORMAT = "HH:mm";

    /**
     * 日期格式yyyy-MM-dd
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * 时间格式yyyy-MM-dd HH:mm:ss
     */
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 年月日时分的时间格式yyyy年MM月dd日 HH:mm
     */
    public static final String DATE_TIME_CN_MINUTE = "yyyy年MM月dd日 HH:mm";

    /**
     * 带时分秒的时间格式yyyy年MM月dd日 HH:mm:ss
     */
    public static final String DATE_TIME_CN_SECOND = "yyyy年MM月dd日 HH:mm:ss";

    /**
     * ISO8601的时间格式yyyy-MM-dd'T'HH:mm:ss
     */
    public static final String ISO_DATE_TIME = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * ISO8601带毫秒和时区的时间格式
     */
    public static final String ISO_DATE_TIME_MILLIS_ZONE = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    /**
     * 不带秒的时间格式yyyy-MM-dd HH:mm
     */
    public static final String DATE_TIME_MINUTE = "yyyy-MM-dd HH:mm";

    /**
     * 只有年月的时间格式yyyy-MM
     */
    public static final String YEAR_MONTH = "yyyy-MM";

    /**
     * 只有月日时分的时间格式MM-dd HH:mm
     */
    public static final String MONTH_DAY_TIME = "MM-dd HH:mm";

    /**
     * 包含分到秒的格式mm:ss
     */
    public static final String MINUTE_SECOND = "mm:ss";

    /**
     * 只有秒的格式ss秒
     */
    public static final String SECOND_CN = "ss秒";

    /**
     * 只有分到秒的格式mm分ss秒
     */
    public static final String MINUTE_SECOND_CN = "mm分ss秒";

    /**
     * 只有时到秒的格式HH时mm分ss秒
     */
    public static final String HOUR_MINUTE_SECOND_CN = "HH时mm分ss秒";

    /**
     * Created once in the static block; it is public and non-final, so code outside this class can
     * reach it.
     */
    public static SimpleDateFormat formatter;

    static {
        // A static initializer runs once, under the class-initialization lock.
        if (formatter == null) {
            synchronized (DateUtils.class) {
                if (formatter == null) {
                    formatter = new SimpleDateFormat();
                }
            }
        }
    }

    /**
     * Parses source with before and formats it with after, both in the default zone; e.g.
     * "14:30:15" read with "HH:mm:ss" and written with MINUTE_SECOND gives "30:15".
     */
    public static String convertFormat(String source, String before, String after) {
        String result = null;
        Date beforeDate = null;

        try {
            formatter.applyPattern(before);
            formatter.setTimeZone(TimeZone.getDefault());
            beforeDate = formatter.parse(source);

            formatter.applyPattern(after);
            result = formatter.format(beforeDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A parse failure leaves result null, which becomes the empty string here.
        if (result == null) {
            result = "";
        }
        return result;
    }

    /**
     * time is epoch milliseconds, rendered in the device's default zone.
     */
    public static String formatTime(long time, String pattern) {
        formatter.applyPattern(pattern);
        formatter.setTimeZone(TimeZone.getDefault());
        return formatter.format(new Date(time));
    }

    /**
     * Same as formatTime but rendered in UTC; e.g. 0 with TIME_FORMAT gives "00:00" on any device.
     */
    public static String formatTimeUtc(long time, String pattern) {
        formatter.applyPattern(pattern);
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(new Date(time));
    }

    /**
     * Reads source as a UTC wall time; returns null when source doesn't match pattern.
     */
    public static Date parseUtcDate(String source, String pattern) {
        Date date = null;
        try {
            formatter.applyPattern(pattern);
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            date = formatter.parse(source);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Reads source as UTC and writes it in the default zone; e.g. on a UTC+8 device "12:00" with
     * TIME_FORMAT on both sides gives "20:00". Unlike convertFormat, a parse failure returns null,
     * not "".
     */
    public static String convertUtcFormat(String source, String before, String after) {
        String result = null;
        Date beforeDate = null;

        try {
            formatter.applyPattern(before);
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            beforeDate = formatter.parse(source);

            formatter.applyPattern(after);
            formatter.setTimeZone(TimeZone.getDefault());
            result = formatter.format(beforeDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Parses in the default zone and returns epoch milliseconds; any exception, including one from
     * an invalid pattern, returns 0.
     */
    public static long parseTimeMillis(String source, String pattern) {
        long result = 0;

        try {
            formatter.applyPattern(pattern);
            formatter.setTimeZone(TimeZone.getDefault());
            Date beforeDate = formatter.parse(source);
            result = beforeDate.getTime();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }
}
