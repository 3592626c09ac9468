/*
 * Formats millisecond timestamps as display strings in several date and time layouts, and parses
 * such strings back to milliseconds. Each method builds its own SimpleDateFormat in the device's
 * default time zone, except getTimeMS, which uses UTC to format durations. getRemainTime splits
 * the gap between two timestamps into zero-padded days, hours and minutes.
 */
package com.welraria.group.util;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 时间轴
 */

public class ZBTimelineUtil {

    public static String pattern = "yyyy\u5e74MM\u6708dd\u65e5";

    //获取时间类型
    public static String getTimeType(long time) {
        // Compares calendar days as yyyy/MM/dd strings. The same day as now gets one fixed prefix
        // and the day of now minus 24 hours gets another, both followed by HH:mm. Any other day,
        // past or future, gives the full yyyy/MM/dd HH:mm form.
        String result;
        SimpleDateFormat sfd = new SimpleDateFormat("yyyy/MM/dd");
        SimpleDateFormat sfd2 = new SimpleDateFormat("HH:mm");
        long now = System.currentTimeMillis();
        long delayTime = now - 24 * 60 * 60 * 1000;
        if (sfd.format(new Date(time)).equals(sfd.format(new Date(now)))) {
            result = "\u4eca\u5929 " + sfd2.format(new Date(time));
        } else if (sfd.format(new Date(time)).equals(sfd.format(new Date(delayTime)))) {
            result = "\u6628\u5929 " + sfd2.format(new Date(time));
        } else {
            result = sfd.format(new Date(time)) + " " + sfd2.format(new Date(time));
        }
        return result;
    }

    //获取分钟和秒数
    public static String getTimeMS(long time) {
        // UTC keeps any zone offset out, so a duration formats directly: 125000 ms gives "02:05".
        // Hours are not printed, so 3725000 ms also gives "02:05".
        SimpleDateFormat sfd = new SimpleDateFormat("mm:ss");
        sfd.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sfd.format(new Date(time));
    }

    //获取小时和分钟数
    public static String getTimeHM(long time) {
        SimpleDateFormat sfd = new SimpleDateFormat("HH:mm");
        // Uses the default time zone, so this is wall-clock time, not a duration as in getTimeMS.
        return sfd.format(new Date(time));
    }

    public static int getTimeH(long time){
        SimpleDateFormat sfd = new SimpleDateFormat("HH");
        // Returns the hour of day, 0 to 23, in the default time zone.
        return Integer.parseInt( sfd.format(new Date(time)));
    }
    //获取月日
    public static String getTimeTextMD(long time) {
        SimpleDateFormat sfd = new SimpleDateFormat("MM/dd");
        return sfd.format(new Date(time));
    }

    //获取年份
    public static String getTimeY(long time) {
        SimpleDateFormat sfd = new SimpleDateFormat("yyyy");
        return sfd.format(new Date(time));
    }

    //获取年月日
    public static String getTimeYMD(long time) {
        SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd");
        return sfd.format(new Date(time));
    }

    //获取年月日时分
    public static String getTimeYMDHM(long time) {
        // 0 is treated as no time and yields null; a format failure yields an empty string
        // instead.
        if (time==0)
            return null;

        SimpleDateFormat sfd = null;
        String result = null;
        try {
            sfd = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            result = sfd.format(new Date(time));
        }catch (Exception e){
            e.printStackTrace();
            result = "";
        }
        return result;

    }

    //获取年月日时分秒
    public static String getTimeYMDHMss(long time) {
        if (time==0)
            return null;

        SimpleDateFormat sfd = null;
        String result = null;
        try {
            sfd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            result = sfd.format(new Date(time));
        }catch (Exception e){
            e.printStackTrace();
            result = "";
        }
        return result;

    }

    //获取当前时间戳
    public static long getNowTime() {
        return System.currentTimeMillis();
    }

    /**
     * 指定 格式  字符串 ->  毫秒数
     */
    public static long dateStringToTimestamp(String dateStr, String pattern) {
        // If parsing fails, the Date keeps its initial value, so the current time is returned
        // instead of an error. pattern here is the argument, not the static field.
        SimpleDateFormat sfd = new SimpleDateFormat(pattern);
        Date date = new Date();
        try {
            date = sfd.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * 指定 格式  字符串 ->  毫秒数
     */
    public static long dateStringToTimestamp(String dateStr) {
        // Uses the same fallback to the current time when parsing fails.
        SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date();
        try {
            date = sfd.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * 计算当前时间跟结束时间差
     *
     * @param now      当前时间
     * @param endTime  结束时间
     * @return 剩余 天小时 分钟
     */
    public static String[] getRemainTime(long now, long endTime) {
        SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Formatting to whole seconds and parsing back drops the milliseconds from both times
        // before subtracting.
        String formatEndTime = sfd.format(endTime);
        String formatNow = sfd.format(now);
        DateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String remaintime[] = new String[3];
        try {
            java.util.Date endTimes = myFormatter.parse(formatEndTime);
            java.util.Date nowTime = myFormatter.parse(formatNow);
            long diff = endTimes.getTime() - nowTime.getTime();
            // For example, a gap of 1 day 3 h 5 min 40 s gives 1, 3 and 5; the leftover seconds
            // are dropped.
            long days = diff / (1000 * 60 * 60 * 24);
            long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            long minute = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
            Log.i("viewDataFill", "\u4f1a\u5458\u5269\u4f59: " + days + "\u5929" + hours + "\u5c0f\u65f6" + minute + "\u5206");
            // Values 0 to 9 get a leading zero, giving "01", "03" and "05" for that example.
            // Negative values from a past endTime are not padded, for example "-30". If parsing
            // throws, the entries stay null.
            remaintime[0] = days >= 0 && days < 10 ? "0" + days : days + "";
            remaintime[1] = hours >= 0 && hours < 10 ? "0" + hours : hours + "";
            remaintime[2] = minute >= 0 && minute < 10 ? "0" + minute : minute + "";

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return remaintime;
    }
}
