/*
 * Runs CacheCleanupWorker.doWork directly against an in-memory Room AppDatabase, with hand-built
 * WorkerParameters instead of a WorkManager. Rows go in through raw SQL so that each one gets a
 * chosen cachedAt relative to now. Afterwards the ids left in each table are read back in
 * ascending order and compared with the rows that should survive. allowMainThreadQueries lets Room
 * run these queries on the Robolectric test thread.
 */
package com.alderex.work

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.cache.CacheManager
import coil.ImageLoader
import com.alderex.data.local.AppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.UUID
import java.util.concurrent.Executors

/** The periodic cleanup worker on a real Room database: only rows past their age go. */
@RunWith(RobolectricTestRunner::class)
class CacheCleanupWorkerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    /**
     * One day in milliseconds: 24 × 3,600,000 = 86,400,000.
     */
    private val day = 24 * 3_600_000L

    @After
    fun close() = db.close()

    /**
     * Reads one column sorted ascending. List(c.count) moves the cursor once per element, so each
     * element is the next row's value. Table and key are spliced into the SQL, so only literal
     * names from the test belong here.
     */
    private fun ids(table: String, key: String): List<Long> =
        db.query("SELECT $key FROM $table ORDER BY $key", null).use { c -> List(c.count) { c.moveToNext(); c.getLong(0) } }

    @Test
    fun cleanupRemovesOnlyWhatIsPastItsAge() = runBlocking {
        val now = System.currentTimeMillis()
        val sql = db.openHelper.writableDatabase
        // Notifications keep 30 days, statuses 7 days.
        for ((id, age) in listOf(1L to 31 * day, 2L to 29 * day)) {
            sql.execSQL("INSERT INTO notification_cache (notificationId, type, isRead, cachedAt) VALUES (?, 1, 0, ?)", arrayOf<Any>(id, now - age))
        }
        // Under the 7-day limit, 10 (8 days) and 12 (29 days) go and 11 (6 days) stays; id 12
        // shows statuses do not get the notifications' 30 days.
        for ((id, age) in listOf(10L to 8 * day, 11L to 6 * day, 12L to 29 * day)) {
            sql.execSQL(
                "INSERT INTO status_cache (statusId, authorId, authorName, likeCount, commentCount, isLiked, feedType, createdAt, cachedAt, vipLevel, auditStatus) " +
                    "VALUES (?, 1, 'a', 0, 0, 0, 'public', ?, ?, 0, 0)", arrayOf<Any>(id, now, now - age)
            )
        }
        // The two trailing lambdas return futures that are never completed; doWork is called
        // directly, and only its result is checked.
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            Executors.newSingleThreadExecutor(), WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()),
            WorkerFactory.getDefaultWorkerFactory(), { _, _, _ -> SettableFuture.create() }, { _, _, _ -> SettableFuture.create() }
        )
        // CacheManager is given the same db, so it and the worker see the rows inserted above.
        val cache = CacheManager(context, ImageLoader.Builder(context).build(), video.VideoCacheFactory(context), db)
        val result = CacheCleanupWorker(context, params, cache, db).doWork()

        assertEquals(ListenableWorker.Result.success(), result)
        assertEquals(listOf(2L), ids("notification_cache", "notificationId"))
        assertEquals(listOf(11L), ids("status_cache", "statusId"))
    }
}
