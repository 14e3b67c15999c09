/*
 * Formats timestamps for chat lists and messages as relative labels, durations or fixed patterns,
 * and parses date strings back to epoch milliseconds. Input units differ by method:
 * formatSmartDate takes seconds, most others take milliseconds, and formatTimeAgo, formatTimestamp
 * and formatElapsedOrDate guess the unit from the digit count. Each call builds a new
 * SimpleDateFormat with Locale.CHINA and the default time zone, so no formatter state is shared
 * between threads.
 */
package com.torvania.miyou.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间帮助类
 */

public class TimeUtils {
    /**
     * Indexed by DAY_OF_WEEK minus 1, so index 0 is Sunday and index 6 is Saturday. formatChatTime
     * uses it only for days other than Sunday.
     */
    private static String[] WEEK_NAMES = {
            "", "", "", "", "", "", ""
    };

    /**
     * 时间时间戳转换为指定格式的时间
     */
    public static String formatSmartDate(long time) {
        // The input is in seconds and is scaled by 1000 below. The checks run from the latest
        // bucket to the earliest: after today 23:59, after today's midnight, after yesterday's
        // midnight, after January 1, and otherwise the full date and time. For example, at noon a
        // time two hours earlier falls in the today's-midnight bucket.
        if (time == 0) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time * 1000L);
        Date date = calendar.getTime();

        //当前时间
        Calendar currentTime = Calendar.getInstance();

        //获取当天23:59的Date对象
        currentTime.set(Calendar.HOUR_OF_DAY, 23);
        currentTime.set(Calendar.MINUTE, 59);
        if (currentTime.before(calendar)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm", Locale.CHINA);
            return dateFormat.format(date);
        }

        //获取当天 00:00:00 的Date对象
        currentTime.set(Calendar.HOUR_OF_DAY, 0);
        currentTime.set(Calendar.MINUTE, 0);
        currentTime.set(Calendar.SECOND, 0);
        currentTime.set(Calendar.MILLISECOND, 0);
        if (currentTime.before(calendar)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("", Locale.CHINA);
            return dateFormat.format(date);
        }

        //当前日向前推移1天。
        currentTime.add(Calendar.DATE, -1);
        if (currentTime.before(calendar)) {
            return "";
        }

        //获取当年1月1日的Date对象。
        currentTime.set(Calendar.DATE, 1);
        currentTime.set(Calendar.MONTH, 0);
        if (currentTime.before(calendar)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("", Locale.CHINA);
            return dateFormat.format(date);
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm", Locale.CHINA);

        return dateFormat.format(date);
    }

    /**
     * 将时间转为已过时间
     */
    public static String formatTimeAgo(long mss) {
        // Values with fewer than 13 digits are treated as seconds. For example, 1700000000 has 10
        // digits and becomes 1700000000000 ms.
        if (mss == 0) return "";
        // 时间戳长度小于13时，自动转换为13位
        if (String.valueOf(mss).length() < 13) {
            mss = mss * 1000;
        }
        Date now = Calendar.getInstance().getTime();
        long nowMills = now.getTime();
        long distMills = nowMills - mss;

        int minutes = (int) (distMills / 1000 / 60);
        if (minutes < 2) {
            return "刚刚";
        }
        if (minutes < 60) {
            return String.format("", minutes);
        }
        // Minutes and hours are truncated. 119 seconds still gives minutes 1 and takes the fixed
        // label above.
        int hours = (int) (distMills / 3600 / 1000);
        if (hours < 24) {
            return String.format("", hours);
        }

        Date yesTime = new Date(mss);
        long yesTimeMills = yesTime.getTime();

        // nowInDay and yesInDay are the milliseconds since local midnight. dist00 is the gap
        // between the two local midnights, and hours00 is that gap in hours minus the hour of the
        // timestamp. For example, now 16:00 and a timestamp yesterday at 15:00 give 24 − 15 = 9,
        // the first branch. Five days back at 10:00 gives 120 − 10 = 110 and days = ceil(110 / 24)
        // = 5.
        long nowInDay = (nowMills + TimeZone.getDefault().getOffset(nowMills)) % (1000 * 60 * 60 * 24);
        long yesInDay = (yesTimeMills + TimeZone.getDefault().getOffset(yesTimeMills)) % (1000 * 60 * 60 * 24);
        long dist00 = nowMills - nowInDay - (yesTimeMills - yesInDay);
        int distHours = (int) (dist00 / 3600 / 1000);
        int yesHour = (int) (yesInDay / 3600 / 1000);
        int hours00 = distHours - yesHour;
        if (hours00 < 24) {
            return String.format("", new SimpleDateFormat("", Locale.CHINA).format(yesTimeMills));
        }
        if (hours00 < 48) {
            return String.format("", new SimpleDateFormat("", Locale.CHINA).format(yesTimeMills));
        }
        int days = (int) Math.ceil(((double) hours00) / 24.0);
        if (hours00 < 168) {
            return String.format("", days);
        }
        return new SimpleDateFormat("yyyy-MM-dd  HH:mm", Locale.CHINA).format(yesTime);
    }


    /**
     * 时间时间戳转换为00:00
     */
    public static String formatDuration(long duration) {
        // The input is in milliseconds and is truncated to whole seconds. Hours are not wrapped at
        // 24, so 3725000 ms gives 1 h 2 min 5 s and 90000000 ms gives 25 h.
        duration = duration / 1000;
        int second = (int) (duration % 60);
        int minute = (int) ((duration / 60) % 60);
        int hour = (int) (duration / 3600);

        return hour > 0
                ? String.format(Locale.CHINA,
                "",
                hour, minute, second)
                : String.format(Locale.CHINA,
                "", minute, second);
    }

    /**
     * 格式化为 yyyy-MM-dd
     *
     * @param time  时间
     */
    public static String formatDate(long time) {
        // The long is boxed, and DateFormat treats a Number as epoch milliseconds. The same holds
        // for the other format(time) calls here.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return dateFormat.format(time);
    }

    public static String formatShortDate(long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("", Locale.CHINA);
        return dateFormat.format(time);
    }

    public static String formatShortTime(long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("", Locale.CHINA);
        return dateFormat.format(time);
    }

    /**
     * Maps DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday, to a name. The switch covers every
     * value Calendar returns.
     */
    public static String getWeekdayName(long timestamp) {
        String weekday = "";
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(new Date(timestamp));

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        int dayForWeek = calendar.get(Calendar.DAY_OF_WEEK);

        switch (dayForWeek) {
            case 1: weekday = ""; break;
            case 2: weekday = ""; break;
            case 3: weekday = ""; break;
            case 4: weekday = ""; break;
            case 5: weekday = ""; break;
            case 6: weekday = ""; break;
            case 7: weekday = ""; break;
        }

        return weekday;
    }

    public static String formatDateHour(long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH", Locale.CHINA);
        return dateFormat.format(time);
    }

    /**
     * Takes milliseconds. A prefix is picked by hour band: before 6, 6 to 11, exactly 12, 13 to
     * 17, and 18 on. It is then combined into two patterns, one for other dates this year and one
     * for other years. In the same month, a day difference of 0 gives the time only, 1 gives a
     * prefix plus the time, and 2 to 6 in the same WEEK_OF_MONTH gives the weekday name plus the
     * time unless the day is Sunday.
     */
    public static String formatChatTime(long timestamp) {
        String pmStr = "";
        String amStr = "";
        Calendar todayCalendar = Calendar.getInstance();
        Calendar otherCalendar = Calendar.getInstance();
        otherCalendar.setTimeInMillis(timestamp);

        String timeFormatString = "";
        int hour = otherCalendar.get(Calendar.HOUR_OF_DAY);
        if (hour < 6) {
            timeFormatString = "";
        } else if (hour < 12) {
            timeFormatString = "";
        } else if (hour == 12) {
            timeFormatString = "";
        } else if (hour < 18) {
            timeFormatString = "";
        } else {
            timeFormatString = "";
        }
        pmStr = "" + timeFormatString + "";
        amStr = "" + timeFormatString + "";
        String messageString = "";

        boolean isYear = todayCalendar.get(Calendar.YEAR) == otherCalendar.get(Calendar.YEAR);
        if (isYear) {
            boolean isMonth = todayCalendar.get(Calendar.MONTH) == otherCalendar.get(Calendar.MONTH);
            if (isMonth) {
                // For example, today the 20th and a message on Tuesday the 18th give temp 2. If
                // both days are in the same week of the month, WEEK_NAMES[3 − 1] is used. A
                // negative temp, for a later day this month, falls to the default pattern.
                int temp = todayCalendar.get(Calendar.DATE) - otherCalendar.get(Calendar.DATE);
                switch (temp) {
                    case 0:
                        messageString = formatTimeOfDay(timestamp);
                        break;
                    case 1:
                        messageString = "" + formatTimeOfDay(timestamp);
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        boolean isSameWeek =
                                otherCalendar.get(Calendar.WEEK_OF_MONTH) == todayCalendar.get(Calendar.WEEK_OF_MONTH);
                        String timeFormat;
                        // 同一周
                        if (isSameWeek) {
                            int week = otherCalendar.get(Calendar.DAY_OF_WEEK);
                            if (week != 1) {
                                timeFormat = WEEK_NAMES[otherCalendar.get(Calendar.DAY_OF_WEEK) - 1] + formatTimeOfDay(
                                        timestamp);
                            } else {// 周日
                                timeFormat = formatWithPattern(timestamp, pmStr);
                            }
                            messageString = timeFormat;

                        } else {
                            messageString = formatWithPattern(timestamp, pmStr);
                        }
                        break;
                    default:
                        messageString = formatWithPattern(timestamp, pmStr);
                        break;
                }
            } else {
                messageString = formatWithPattern(timestamp, pmStr);
            }
        } else {
            // 不在同一年
            messageString = formatTimestamp(timestamp, amStr);
        }

        return messageString;
    }

    public static String formatTimeOfDay(long timestamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("", Locale.CHINA);
        return simpleDateFormat.format(new Date(timestamp));
    }


    /**
     * 格式化模式时间
     *
     * @param timestamp 时间戳
     */
    public static String formatWithPattern(long timestamp, String pattern) {
        // The caller supplies the pattern. SimpleDateFormat throws IllegalArgumentException for an
        // invalid one.
        SimpleDateFormat df = new SimpleDateFormat(pattern, Locale.CHINA);
        Date date = new Date(timestamp);
        return df.format(date);
    }

    /**
     * Scales the value to milliseconds by its original digit count: 10 digits ×1000, 11 ×100, 12
     * ×10. Because every test uses the original string, at most one scaling applies. Values with
     * 13 or more digits, or fewer than 10, are used as they are. Zero returns an empty string.
     */
    public static String formatTimestamp(long timestamp, String pattern) {
        if (timestamp == 0) return "";
        String timeStampStr = String.valueOf(timestamp);
        if (timeStampStr.contains(".")) {
            String sarry[] = timeStampStr.split("\\.");
            timeStampStr = sarry[0];
        }
        if (timeStampStr.length() == 10) {
            timestamp = timestamp * 1000;
        }
        if (timeStampStr.length() == 11) {
            timestamp = timestamp * 100;
        }
        if (timeStampStr.length() == 12) {
            timestamp = timestamp * 10;
        }
        SimpleDateFormat df = new SimpleDateFormat(pattern, Locale.CHINA);
        Date date = new Date(timestamp);
        return df.format(date);
    }

    /**
     * 获取时间
     */
    public static String formatElapsedOrDate(long time) {
        // Treats time as an elapsed duration in milliseconds, in bands of under a minute, under an
        // hour and under a day. Seconds are shown with the minutes only up to 3 minutes with a
        // non-zero remainder: 150000 ms gives 2 min 30 s, and 300000 ms gives minutes only.
        if (time == 0) return "";
        long sec = time / 1000;
        if (sec < 60) {
            return String.format("", sec);
        } else {
            long min = sec / 60;
            if (min < 60) {
                long tempSec = sec % 60;
                if (min <= 3 && tempSec > 0) {
                    return String.format("", min, tempSec);
                } else {
                    return String.format("", min);
                }
            } else {
                long hour = min / 60;
                if (hour < 24) {
                    return String.format("", hour);
                } else {
                    // At 24 hours or more the value is formatted as a timestamp instead. Values
                    // under 13 digits are first scaled from seconds, so 86400000 becomes
                    // 86400000000.
                    if (String.valueOf(time).length() < 13) {
                        time = time * 1000;
                    }
                    SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                    return simpleDate.format(new Date(time));
                }
            }
        }
    }

    /**
     * 解析 yyyy-MM-dd HH:mm:ss 格式的时间
     */
    public static long parseDateTime(String dateStr) {
        if (TextUtils.isEmpty(dateStr)) return 0;
        // Text from the first dot on, such as a fractional-seconds suffix, is dropped before
        // parsing. Without an explicit locale the default locale and time zone are used, and a
        // parse failure returns 0.
        if (dateStr.contains(".")) {
            String sarry[] = dateStr.split("\\.");
            dateStr = sarry[0];
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long result = 0;
        try {
            Date date = sdf.parse(dateStr);
            result = date.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same steps as parseDateTime but with a caller-supplied pattern. An unparseable string
     * returns 0, and an invalid pattern makes the SimpleDateFormat constructor throw.
     */
    public static long parseDateWithPattern(String dateStr, String pattern) {
        if (TextUtils.isEmpty(dateStr)) return 0;
        if (dateStr.contains(".")) {
            String sarry[] = dateStr.split("\\.");
            dateStr = sarry[0];
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        long result = 0;
        try {
            Date date = sdf.parse(dateStr);
            result = date.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String formatDotDate(long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        return dateFormat.format(time);
    }
}
