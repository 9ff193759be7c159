/*
 * Formats dates and times as strings. Long and medium dates use the device's default locale.
 * Year-and-month text uses a pattern chosen by language. Caller-supplied patterns are always
 * formatted in the US locale, and durations are shown as HH:MM:SS. Another method builds a time
 * zone list with duplicates removed, sorted by offset. All members are static and the constructor
 * is private, so the class is never instantiated.
 */
package com.velveza.tool;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class VelvezaDateTool {

    /**
     * Pattern
     */
    public static final String PATTERN_YYYY_MM_DD = "yyyyMMdd";

    private static final String PATTERN_MMMM_YYYY = "MMMM yyyy";
    private static final String PATTERN_MMMM_YYYY_RU = "MMMM yyyy г.";
    private static final String PATTERN_YYYY_MMMM = "yyyy MMMM";
    /**
     * A year-first pattern with a literal character after the year, shared by Chinese and
     * Japanese.
     */
    private static final String PATTERN_YYYY_MMMM_CH = "yyyy\u5e74" + " " + "MMMM";
    /**
     * The same year-first layout for Korean, with its own literal after the year.
     */
    private static final String PATTERN_YYYY_MMMM_KO = "yyyy\ub144" + " " + "MMMM";

    private VelvezaDateTool() {
    }

    /**
     * Get now date in the default locale's long format, ex: June 24, 2012
     */
    public static String getNowYearMonthDay() {
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        return dateFormat.format(calendar.getTime());
    }

    public static String getNowYearMonth() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                getYearMonthFormat(Locale.getDefault().getLanguage()),
                Locale.getDefault());
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Get date in the default locale's long format, ex: February 2, 2012
     */
    public static String getYearMonthDay(int year, int month, int day) {
        // Validate
        if (year < 0 || month <= 0 || month > 12 || day <= 0 || day > 31) {
            // Each field is checked alone, so day 31 in a 30-day month passes. Calendar is lenient
            // by default, so (2023, 2, 31) becomes 3 March 2023.
            return "";
        }

        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        // clear() zeroes the time fields so the result does not carry the current time of day.
        calendar.clear();
        calendar.set(year, month - 1, day);
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Get year and month format, ex: February 2012
     */
    public static String getYearMonth(int year, int month) {
        // Validate
        if (year < 0 || month <= 0 || month > 12) {
            return "";
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat(
                getYearMonthFormat(Locale.getDefault().getLanguage()),
                Locale.getDefault());
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        // Without clear(), the current day of month would stay. On the 31st, asking for February
        // would roll over into March.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1); // Calendar use 0-based month
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Get date format, ex: Apr 25, 2015
     */
    public static String getDateText(long milisecond) {
        // Negative input is clamped to 0, the epoch, instead of producing a date before 1970.
        if (milisecond < 0)
            milisecond = 0;

        Date date = new Date();
        date.setTime(milisecond);

        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
        return dateFormat.format(date);
    }

    /**
     * Get date format, ex: 20160101
     */
    public static String getDateText(long milisecond, String pattern) {
        if (milisecond < 0) {
            milisecond = 0;
        }

        Date date = new Date();
        date.setTime(milisecond);

        // The US locale fixes digits and month names no matter what the device locale is. For
        // example, 0 with yyyyMMdd gives 19700101 in UTC.
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.US);
        return dateFormat.format(date);
    }

    /**
     * get all timeZone whose short name is a GMT offset, ex GMT+08:00,
     * without duplicate display names, sorted by raw offset
     */
    public static ArrayList<TimeZone> getTimeZoneList() {
        String[] availableTimeZoneArray = TimeZone.getAvailableIDs();

        ArrayList<TimeZone> timeZoneList = new ArrayList<>();
        for (int i = 0; i < availableTimeZoneArray.length; i++) {
            TimeZone timeZone = TimeZone.getTimeZone(availableTimeZoneArray[i]);

            // Keeps only zones with a named long display name but a numeric GMT short name, such
            // as GMT+08:00.
            if (!timeZone.getDisplayName().startsWith("GMT") &&
                    timeZone.getDisplayName(false, TimeZone.SHORT).startsWith("GMT")
                    ) {
                boolean isExit = false;
                //check if it has already exit
                for (int j = 0; j < timeZoneList.size(); j++) {
                    // Duplicates are detected by long display name. The first ID met in
                    // getAvailableIDs order is the one kept.
                    if (timeZone.getDisplayName().equals(timeZoneList.get(j).getDisplayName())) {
                        isExit = true;
                        break;
                    }
                }
                //if it is not exit, then add it.
                if (!isExit) {
                    timeZoneList.add(TimeZone.getTimeZone(availableTimeZoneArray[i]));
                }
            }
        }

        //sort follow the rawOffset
        Collections.sort(timeZoneList, new Comparator<TimeZone>() {
            @Override
            public int compare(TimeZone o1, TimeZone o2) {
                // Sorting is ascending by standard offset in milliseconds; GMT+08:00 is
                // 28,800,000. Real zone offsets are small enough that this subtraction cannot
                // overflow.
                return o1.getRawOffset() - o2.getRawOffset();
            }
        });

        return timeZoneList;
    }

    /**
     * Get time format like '00:00:00'
     *
     * @return String
     */
    public static String getTimeText(long value) {
        if (value <= 0) {
            return "00:00:00";
        }

        // Milliseconds are truncated. For example, 3,725,999 ms becomes 3725 s, shown as 01:02:05.
        // Hours are not wrapped at 24, so 90,000,000 ms shows 25:00:00.
        long seconds = value / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }

    private static String getYearMonthFormat(String nowLanguage) {
        // A null or empty language falls back to the month-first pattern.
        if (nowLanguage == null || nowLanguage.length() == 0) {
            return PATTERN_MMMM_YYYY;
        }

        // Building a Locale normalizes the language code's case, so "ZH" still matches "zh".
        Locale locale = new Locale(nowLanguage);
        String language = locale.getLanguage();

        String pattern;
        switch (language) {
            case "zh":
                pattern = PATTERN_YYYY_MMMM_CH;
                break;
            case "ja":
                pattern = PATTERN_YYYY_MMMM_CH;
                break;
            case "ko":
                pattern = PATTERN_YYYY_MMMM_KO;
                break;
            case "hu":
                pattern = PATTERN_YYYY_MMMM;
                break;
            case "ru":
                pattern = PATTERN_MMMM_YYYY_RU;
                break;
            default:
                pattern = PATTERN_MMMM_YYYY;
                break;
        }

        return pattern;
    }

    /**
     * Lint restricts values annotated with DatePattern to PATTERN_YYYY_MM_DD. Source retention
     * means the check exists only at compile time.
     */
    @StringDef({PATTERN_YYYY_MM_DD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DatePattern {
    }
}
