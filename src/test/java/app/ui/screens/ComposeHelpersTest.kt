/*
 * Pins a fixed noon in Shanghai time as "now". It checks how formatRelativeTime steps from 刚刚 to
 * minutes, hours, days, month-day and full date, and how it passes through text it cannot read.
 */
package app.ui.screens

import org.junit.Assert.assertEquals
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class ComposeHelpersTest {
    private val now = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("Asia/Shanghai") }.parse("2026-06-15 12:00:00")!!.time

    @Test
    fun relativeTimeStepsFromMinutesToDates() {
        fun format(time: String?) = ComposeHelpers.formatRelativeTime(time, now)
        // Thirty seconds back and five minutes ahead both read 刚刚, and a space separator and
        // fractional seconds parse too. Three and a half hours back gives 3小时前, so counts round
        // down.
        assertEquals("刚刚", format("2026-06-15T11:59:30"))
        assertEquals("刚刚", format("2026-06-15T12:05:00"))
        assertEquals("5分钟前", format("2026-06-15 11:55:00"))
        assertEquals("3小时前", format("2026-06-15T08:30:00.123"))
        assertEquals("2天前", format("2026-06-13T10:00:00"))
        assertEquals("05-01", format("2026-05-01T10:00:00"))
        assertEquals("2025-12-31", format("2025-12-31T23:00:00"))
    }

    @Test
    fun missingOrUnreadableTimeIsShownAsItIs() {
        // Null gives an empty string, and text that cannot be parsed is returned as it is.
        assertEquals("", ComposeHelpers.formatRelativeTime(null, now))
        assertEquals("昨晚", ComposeHelpers.formatRelativeTime("昨晚", now))
    }
}
