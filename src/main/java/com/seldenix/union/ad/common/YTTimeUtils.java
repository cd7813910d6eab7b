/*
 * Works with epoch-millisecond timestamps in the device's default time zone: it gives the
 * difference in calendar days and checks for the same day by comparing yyyy-MM-dd strings.
 */
package com.seldenix.union.ad.common;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class YTTimeUtils {
    public static long currentTimestampMS() {
        return System.currentTimeMillis();
    }

    /**
     * 计算两个时间戳相差的天数
     */
    public static int differentDays(long timestamp1, long timestamp2) {
        // Counts calendar days, not 24-hour spans: 23:00 on one day and 01:00 the next gives 1.
        // Across years it adds 365 or 366 for each year from year1 up to year2, then the
        // day-of-year difference; from the last day of a 365-day year to the first day of the
        // next, that is 365 + (1 − 365) = 1.
        Date date1 = new Date(timestamp1);
        Date date2 = new Date(timestamp2);
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        int day1InYear = cal1.get(Calendar.DAY_OF_YEAR);
        int day2InYear = cal2.get(Calendar.DAY_OF_YEAR);
        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        if (year1 != year2) {
            int timeDistance = 0;
            for (int i = year1; i < year2; i++) {
                // Gregorian leap rule: a year divisible by 4 but not by 100, or divisible by 400,
                // so 2000 adds 366 and 1900 adds 365.
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) {
                    timeDistance += 366;
                } else {
                    timeDistance += 365;
                }
            }
            return timeDistance + (day2InYear - day1InYear);
        } else {
            System.out.println("判断day2 - day1 : " + (day2InYear - day1InYear));
            return day2InYear - day1InYear;
        }
    }

    /**
     * 判断两个时间戳是否为同一天
     */
    public static boolean isSameDay(long timestamp1, long timestamp2) {
        Date date1 = new Date(timestamp1);
        Date date2 = new Date(timestamp2);
        // A new SimpleDateFormat is made on each call, because instances are not thread-safe and a
        // shared one would need locking.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String formatted1 = simpleDateFormat.format(date1);
        String formatted2 = simpleDateFormat.format(date2);
        return formatted1.equals(formatted2);
    }

    /**
     * 判断时间戳是否为今天
     */
    public static boolean isToday(long timestamp) {
        Date date1 = new Date(timestamp);
        // Compared with the current time at the moment of the call, so a timestamp from just
        // before midnight is no longer today once the day rolls over.
        Date date2 = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String formatted1 = simpleDateFormat.format(date1);
        String formatted2 = simpleDateFormat.format(date2);
        return formatted1.equals(formatted2);
    }
}
