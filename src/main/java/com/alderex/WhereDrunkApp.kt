package com.alderex

import androidx.work.Configuration
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.alderex.work.CacheCleanupWorker
import java.util.concurrent.TimeUnit
import app.cache.FileLogTree
import app.cache.LogcatTree
import app.cache2.CacheMetaDao
import app.component.CacheCleanupContinuation
import app.component.CrashHandler
import app.component.HiltApplicationBase
import app.component.SentryConfigurator
import app.payment.WechatShareManager
import cn.jpush.android.api.JPushInterface
import coil.ImageLoader
import coil.ImageLoaderFactory
import dagger.hilt.android.HiltAndroidApp
import io.sentry.ITransaction
import io.sentry.Sentry
import io.sentry.android.core.SentryAndroid
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import timber.log.Timber
import work.InjectingWorkerFactory

/**
 * The application: its fields are injected by [HiltApplicationBase] before this onCreate goes on
 * to set up crash logs, log files, Sentry, the push SDK, the start-up trace that the first screens
 * finish and the clean-up of expired caches.
 */
@HiltAndroidApp
class WhereDrunkApp : HiltApplicationBase(), Configuration.Provider, ImageLoaderFactory {

    lateinit var cacheMetaDao: CacheMetaDao
    lateinit var workerFactory: InjectingWorkerFactory
    lateinit var multiTypeHolder: ImageLoader
    lateinit var wechatShareManager: WechatShareManager

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    override fun newImageLoader(): ImageLoader = multiTypeHolder

    override fun onCreate() {
        super.onCreate()
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(this))
        // Timber's INFO and above go to daily files in files/app_logs, WARN and above to logcat.
        Timber.plant(FileLogTree(this), LogcatTree())
        // No DSN is configured in the code, so Sentry stays disabled until one is given.
        SentryAndroid.init(this, SentryConfigurator(SENTRY_DSN))
        val transaction = Sentry.startTransaction("app.startup", "app.start")
        startupTransaction = transaction
        pendingTransaction = transaction
        JPushInterface.init(this)
        // Expired cache rows are dropped once a start, off the main thread.
        MainScope().launch(Dispatchers.IO) { CacheCleanupContinuation(this@WhereDrunkApp)() }
        // The cache size limits are enforced once a day by the clean-up worker.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            "cache_cleanup", ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<CacheCleanupWorker>(1, TimeUnit.DAYS).build(),
        )
    }

    companion object {
        const val SENTRY_DSN = ""

        /** The start-up trace; MainActivity hangs its UI set-up span under it. */
        @JvmStatic
        var startupTransaction: ITransaction? = null

        /** Finished once the first feed has loaded. */
        @JvmStatic
        var pendingTransaction: ITransaction? = null
    }
}
