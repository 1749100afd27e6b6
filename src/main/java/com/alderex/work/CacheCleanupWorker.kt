package com.alderex.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.cache.CacheManager
import cc.CacheCleanupTask
import com.alderex.data.local.AppDatabase

/**
 * The periodic cache cleanup (WorkManager): its steps are cc.CacheCleanupTask. Built by its
 * assisted factory (app.component.ComponentHolder, registered under this class name in
 * HiltApplicationBase's worker map).
 */
class CacheCleanupWorker(
    context: Context,
    params: WorkerParameters,
    val cacheManager: CacheManager,
    val database: AppDatabase,
) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result = CacheCleanupTask(this)()
}
