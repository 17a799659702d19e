/*
 * Date and time helpers built on SimpleDateFormat with the default locale and time zone. The day
 * checks format both the given instant and now with one pattern and compare the strings. The
 * parsers all expect "yyyy-MM-dd HH:mm:ss" and differ only in how they report failure. format
 * turns a count of seconds into a padded day-hour-minute-second string, and isHour and isPushData
 * test the current hour against fixed windows.
 */
package cn.lorletia.module.msfn.main.chat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeRender {
    /**
     * Each call that uses it overwrites it with a fresh formatter; no call reads a value set by an
     * earlier one.
     */
    private static SimpleDateFormat formatBuilder;

    /**
     * 根据当前时间，判断时间是否在今天之内
     */
    public static boolean isInToday() {
        String style = "yyyy-MM-dd";
        return isThisTime(System.currentTimeMillis(), style);
    }

    /**
     * 根据传入时间，判断时间是否在今天之内
     */
    public static boolean isInToday(String time) {
        String style = "yyyy-MM-dd";
        // A string not in "yyyy-MM-dd HH:mm:ss" form parses to null and gives false.
        Date date = parseDate2(time);
        if (date != null) {
            return isThisTime(date.getTime(), style);
        } else {
            return false;
        }
    }

    /**
     * 获取当前日期
     */
    public static String getCurDay() {
        String pattern = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String now = sdf.format(new Date());
        return now;
    }

    /**
     * 判断时间是否在时间格式 之内
     *
     * @param time    时间的long型值
     * @param pattern 时间格式
     */
    public static boolean isThisTime(long time, String pattern) {
        // The pattern sets the granularity: "yyyy-MM-dd" means the same day, while "yyyy-MM" would
        // mean the same month.
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String param = sdf.format(date);//参数时间
        String now = sdf.format(new Date());//当前时间
        if (param.equals(now)) {
            return true;
        }
        return false;
    }

    public static String getDate(String format) {
        formatBuilder = new SimpleDateFormat(format);
        return formatBuilder.format(new java.util.Date());
    }

    /**
     * Throwing variant; on the same failure parseDate2 returns null and parseDateLong returns 0,
     * which cannot be told apart from the epoch itself.
     */
    public static java.util.Date parseDate(String s) throws java.text.ParseException {
        formatBuilder = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatBuilder.parse(s);
    }

    public static Date parseDate2(String s) {
        formatBuilder = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return formatBuilder.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static long parseDateLong(String s) {
        formatBuilder = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = formatBuilder.parse(s);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获得默认格式的当前日期
     * @return String
     */
    public static String getDate() {
        return getDate("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 时间：秒 转天，时 分 秒
     *
     * @param l 秒数
     */
    public static String format(long l) {
        // Example: 90061 seconds is 1 day (86400), leaving 3661, then 1 hour (3600), leaving 61,
        // then 1 minute and 1 second, giving "01天01时01分01秒". Values of 10 or more are not padded,
        // so 100 days prints as 100.
        int s = 1;
        int mi = s * 60;
        int hh = mi * 60;
        int dd = hh * 24;

        long day = l / dd;
        long hour = (l - day * dd) / hh;
        long minute = (l - day * dd - hour * hh) / mi;
        long second = (l - day * dd - hour * hh - minute * mi) / s;

        String strDay = day < 10 ? "0" + day : "" + day; //天
        String strHour = hour < 10 ? "0" + hour : "" + hour;//小时
        String strMinute = minute < 10 ? "0" + minute : "" + minute;//分钟
        String strSecond = second < 10 ? "0" + second : "" + second;//秒

        return strDay + "天" + strHour + "时" + strMinute + "分" + strSecond + "秒";
    }

    /**
     * True from 06:00 to 19:59, since only hours 6 to 19 pass the strict bounds.
     */
    public static boolean isHour() {
        Calendar c = Calendar.getInstance();
        int h = c.get(Calendar.HOUR_OF_DAY);
        return h > 5 && h < 20;
    }


    /**
     * True from 09:00 to 22:59, for hours 9 to 22.
     */
    public static boolean isPushData() {
        Calendar c = Calendar.getInstance();
        int h = c.get(Calendar.HOUR_OF_DAY);
        return h > 8 && h < 23;
    }


}
