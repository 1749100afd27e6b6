/*
 * Checks two ChatUtils helpers: one reads zone-less server times as UTC+8 and gives the current
 * time for text it cannot parse, the other throws NullPointerException naming the calling method
 * and parameter.
 */
package app.chat

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ChatUtilsTest {
    @Test
    fun serverTimesAreReadAtUtcPlus8AndBadOnesGiveNow() {
        // 2024-01-01T00:00:00 at UTC+8 is 2023-12-31T16:00:00Z, i.e. 1704067200 s minus 28800 s =
        // 1704038400 s.
        assertEquals(1_704_038_400_000L, ChatUtils.parseTimestampMillis("2024-01-01T00:00:00"))
        val before = System.currentTimeMillis()
        assertTrue(ChatUtils.parseTimestampMillis("2024-01-01T00:00:00Z") >= before)
    }

    @Test
    fun aNullParameterNamesTheCallingMethod() {
        val error = runCatching { ChatUtils.checkParameterNotNull(null, "userId") }.exceptionOrNull()
        assertTrue(error is NullPointerException)
        // Only the suffix is checked: the message must end with this test's own method name, the
        // caller of checkParameterNotNull, then the parameter name.
        assertTrue(error!!.message!!.endsWith("aNullParameterNamesTheCallingMethod, parameter userId"))
    }
}
