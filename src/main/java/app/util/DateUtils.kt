/*
 * Date helpers that build, parse and reformat date strings, timestamps and calendar fields, mostly
 * through a new SimpleDateFormat per call. Most methods are independent; getWeekTimestamps goes
 * through parseTime, and formatDateString and getWeekdayOfDate read API strings through parseAny
 * and the inputPatterns list. The pattern-based methods use the default locale, except
 * getWeekdayOfDate, which uses the Chinese locale. No state is shared beyond the fixed pattern
 * list.
 */
package app.util

import android.util.Log

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtils {

    @JvmStatic
    fun getWeekOfYear(year: Int, month: Int, day: Int): Int {
        // The month and day are not zero-padded, so 2024, 3 and 7 give "2024-3-7", which the
        // "yyyy-MM-dd" pattern still reads.
        val dateStr = "$year-$month-$day"
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        var date: Date? = null
        try {
            date = sdf.parse(dateStr)

        } catch (e: ParseException) {
            e.printStackTrace()
        }

        val calendar = Calendar.getInstance()
        // Weeks are counted from Monday, so the week number changes on Mondays rather than on the
        // locale's first weekday.
        calendar.firstDayOfWeek = Calendar.MONDAY
        calendar.time = date
        return calendar.get(Calendar.WEEK_OF_YEAR)
    }

    @Throws(ParseException::class)
    private fun parseTime(date: String?, formatStr: String?): Long {
        val sdf = SimpleDateFormat(formatStr)
        return sdf.parse(date).time
    }

    @JvmStatic
    fun formatDate(year: Int, month: Int, day: Int): String {
        var s_month = ""
        var s_day = ""
        // Pads to two digits, so 2024, 3, 7 gives "2024-03-07".
        if (month < 10) {
            s_month = "0" + month
        } else {
            s_month = "" + month

        }
        if (day < 10) {
            s_day = "0" + day
        } else {
            s_day = "" + day
        }
        return "$year-$s_month-$s_day"
    }

    fun formatTimestamp(timestamp: Long?, formatStr: String?): String? {
        return SimpleDateFormat(formatStr).format(timestamp)
    }

    fun getNowFields(): IntArray? {
        val calendar = Calendar.getInstance()
        // Calendar.MONTH counts from 0, hence the +1; the array holds the 24-hour hour and then
        // the 12-hour hour.
        return intArrayOf(
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH] + 1,
            calendar[Calendar.DATE],
            calendar[Calendar.HOUR_OF_DAY],
            calendar[Calendar.HOUR],
            calendar[Calendar.MINUTE]
        )
    }

    fun getWeekTimestamps(year_month_day: String?, formatStr: String?): List<Long?>? {
        val timestamp_week: MutableList<Long?> = ArrayList()
        var timestamp: Long = 0
        try {
            timestamp = parseTime(year_month_day, formatStr)

        } catch (e: ParseException) {
            e.printStackTrace()
        }
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp
        // DAY_OF_WEEK is 1 for Sunday through 7 for Saturday.
        val week: Int = calendar.get(Calendar.DAY_OF_WEEK)
        Log.e("本周第几天", "" + week)
        // Shifts to Monday: a Wednesday (4) moves back 2 days, while a Sunday (1) moves forward 1
        // day to the following Monday.
        var timestamp_first = timestamp - (week - 2) * 24 * 60 * 60 * 1000
        for (i in 0..6) {
            // The list holds Monday to Saturday, then last the Sunday before that Monday.
            if (i == 6) {
                timestamp_week.add(timestamp_first - 24 * 60 * 60 * 1000)
            } else {
                timestamp_week.add(timestamp_first + i * 24 * 60 * 60 * 1000)
            }
        }
        return timestamp_week
    }


    /**
     * 获取某月天数
     */
    fun getDaysInMonth(year: Int, month: Int): Int {
        when (month) {
            1, 3, 5, 7, 8, 10, 12 -> return 31
            4, 6, 9, 11 -> return 30
            2 -> {
                // Gregorian leap rule: 2024 and 2000 give 29, but 1900 gives 28. Months outside 1
                // to 12 fall through to 0.
                return if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) 29 else 28
            }
        }
        return 0
    }


    /** Parses [date] with [pattern]; throws ParseException when it does not match. */
    @JvmStatic
    fun parseDate(date: String?, pattern: String): Date = SimpleDateFormat(pattern).parse(date)

    @JvmStatic
    fun formatDate(date: Date?, pattern: String): String = if (date == null) "" else SimpleDateFormat(pattern).format(date)

    @JvmStatic
    fun format(date: Date?, pattern: String): String = formatDate(date, pattern)

    @JvmStatic
    fun formatDateTime(time: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(time))

    @JvmStatic
    fun formatTime(time: Long): String = SimpleDateFormat("yyyyMMddHHmmss").format(Date(time))

    /** The API date forms: ISO with offset, date and time, or date only. */
    private val inputPatterns = arrayOf("yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")

    private fun parseAny(date: String?): Date? {
        if (date.isNullOrEmpty()) return null
        // Patterns are tried in order, and the first one that parses wins. Longer forms come first
        // because parse stops at the end of a pattern, so "yyyy-MM-dd" would accept a date-time
        // string and drop its time.
        for (pattern in inputPatterns) {
            try {
                return SimpleDateFormat(pattern).parse(date)
            } catch (e: ParseException) {
            }
        }
        return null
    }

    /** Re-formats an API date string, e.g. to "MM月dd日"; "" when it cannot be read. */
    @JvmStatic
    fun formatDateString(date: String?, pattern: String): String = formatDate(parseAny(date), pattern)

    /** The weekday of an API date string, e.g. "星期一"; "" when it cannot be read. */
    @JvmStatic
    fun getWeekdayOfDate(date: String?): String =
        parseAny(date)?.let { SimpleDateFormat("EEEE", Locale.CHINA).format(it) } ?: ""
}
