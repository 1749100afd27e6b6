/*
 * Exercises CrashHandler directly and the app's file logging under Robolectric. The first test
 * pre-fills crash_logs and swaps the JVM-wide default handler around the constructor. The second
 * reads whatever app_logs files exist after one Timber call.
 */
package app.component

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import timber.log.Timber
import java.io.File

/**
 * Crash reporting: each uncaught exception is written to files/crash_logs (ten kept) and handed on; the started app's
 * Timber lines from INFO up go to files/app_logs.
 */
@RunWith(RobolectricTestRunner::class)
class CrashHandlerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun crashIsLoggedWithItsStackKeepingTheTenNewestAndHandedOn() {
        val dir = File(context.filesDir, "crash_logs").apply { mkdirs() }
        // The twelve old logs get modification times of 1,000,000 × n ms, so crash_old_1 is the
        // oldest and crash_old_12 the newest.
        val old = (1..12).map { n -> File(dir, "crash_old_$n.txt").apply { writeText("old"); setLastModified(1_000_000L * n) } }
        var handedOn: Throwable? = null
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> handedOn = e }
        // The recording handler is the default only while CrashHandler is built, so handedOn is
        // set only if crashes go to the default found at that moment. finally restores the
        // previous default for the rest of the run.
        val handler = try { CrashHandler(context) } finally { Thread.setDefaultUncaughtExceptionHandler(previous) }

        val crash = IllegalStateException("酒杯碎了")
        handler.uncaughtException(Thread.currentThread(), crash)

        assertSame(crash, handedOn)
        val logs = dir.listFiles()!!.toList()
        assertEquals(10, logs.size)
        // Twelve old logs plus one new report make 13. Keeping ten leaves the new report and the
        // nine newest old ones, crash_old_4 to crash_old_12.
        assertEquals(old.takeLast(9).map { it.name }.toSet(), logs.filter { it.name.startsWith("crash_old") }.map { it.name }.toSet())
        val report = logs.single { !it.name.startsWith("crash_old") }.readText()
        assertTrue(report, "IllegalStateException: 酒杯碎了" in report && "=== WhereDrunk 崩溃报告 ===" in report)
    }

    @Test
    fun theStartedAppsInfoLinesAreWrittenToItsLogFiles() {
        Timber.tag("Party").i("酒局开始")
        val logs = File(context.filesDir, "app_logs").listFiles().orEmpty()
        // Passes if any file holds the line in the [I/tag] form, so it depends on logging set up
        // when the test application starts.
        assertTrue(logs.any { "[I/Party] 酒局开始" in it.readText() })
    }
}
