/*
 * Date helpers for yyyy-MM-dd strings and the device clock, in the default time zone. Each call
 * builds its own SimpleDateFormat, so no formatter is shared between threads.
 */
package com.belnorex.PixelWeather.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 当前小时 0..23
     */
    public static int getHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * yyyy-MM-dd → 周一..周日
     */
    public static String getWeekOfDate(String date) {
        String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parse(date));
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one indexes the array that starts
        // with 周日.
        return weekDays[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * yyyy-MM-dd → MM/dd
     */
    public static String getMMDD(String date) {
        return new SimpleDateFormat("MM/dd", Locale.CHINA).format(parse(date));
    }

    /**
     * 今天 yyyy-MM-dd
     */
    public static String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * 从 startTime (毫秒) 到现在过了几天
     */
    public static long getTimeExpend(long startTime) {
        // Counts whole days by integer division: 36 hours gives 1.
        return (System.currentTimeMillis() - startTime) / (24 * 60 * 60 * 1000L);
    }

    private static Date parse(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
        } catch (ParseException e) {
            // Unparseable input surfaces as an unchecked RuntimeException wrapping the
            // ParseException.
            throw new RuntimeException(e);
        }
    }
}
