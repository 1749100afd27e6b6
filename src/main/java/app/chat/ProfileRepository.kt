package app.chat

import android.os.CancellationSignal
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import app.cache2.MessageCleanupTask
import app.cache2.VipCacheDao
import app.cache2.VipCacheQueryCallable
import app.compat.AppUtils
import app.compat2.FlowCollectUtil
import app.coroutine.utils.ConversationUpdater
import app.db.VipRepository
import app.sql.RoomSqlQuery
import app.ui.text.StringUtils
import com.google.gson.j_2
import com.alderex.data.local.entity.VipBenefitsCacheEntity
import com.alderex.data.remote.api.VipApi
import app.coroutine.utils.o0_2
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class ProfileRepository(
    private val vipApi: VipApi,
    private val dataStore: DataStore<Preferences>,
    private val vipBenefitsDao: VipCacheDao,
    gson: j_2
) : VipRepository {
    private companion object {
        val REMINDER_DATE_KEY = stringPreferencesKey("vip_expiry_reminder_date")
    }

    /**
     * Replays the last value, so a collector that subscribes later still gets the latest expiry
     * signal.
     */
    private val expiryChannel = MutableSharedFlow<Int>(replay = 1)
    val expiryFlow: SharedFlow<Int> = expiryChannel.asSharedFlow()
    /**
     * No replay: a reminder is lost if no one is collecting. The one-slot buffer lets tryEmit
     * succeed without suspending.
     */
    private val daysLeftChannel = MutableSharedFlow<Int>(replay = 0, extraBufferCapacity = 1)
    val daysLeftFlow: SharedFlow<Int> = daysLeftChannel.asSharedFlow()
    private val navChannel = MutableSharedFlow<Int>(replay = 0, extraBufferCapacity = 1)
    private val profileChannel = MutableSharedFlow<Int>(replay = 0, extraBufferCapacity = 1)
    val profileFlow: SharedFlow<Int> = profileChannel.asSharedFlow()

    /**
     * Every failure in this check, including a missing row or an unparsable expiry time, is
     * swallowed by the catch at the end, so nothing is emitted.
     */
    private suspend fun checkExpiry() {
        try {
            val prefs = dataStore.data.first()
            val entity = o0_2.b(vipBenefitsDao.database, CancellationSignal(), VipCacheQueryCallable(vipBenefitsDao, RoomSqlQuery.a(0, "SELECT * FROM vip_benefits_cache WHERE id = 1"), 1)) as VipBenefitsCacheEntity?
            if (entity == null) return
            val benefits = AppUtils.toBenefitsResponse(entity)
            if (benefits.vipLevel <= 0) return
            val expireTime = benefits.expireTime ?: return
            val fmt = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
            // The expiry is read as wall-clock time in Asia/Shanghai, whatever zone the device is
            // set to.
            val expireMs = LocalDateTime.parse(StringUtils.X(StringUtils.V(StringUtils.V(expireTime, "."), "+")).toString(), fmt).atZone(ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli()
            val nowMs = System.currentTimeMillis()
            // Once expired, the cache cleanup runs and 0 is emitted on the expiry flow.
            if (nowMs > expireMs) {
                o0_2.c(vipBenefitsDao.database, MessageCleanupTask(vipBenefitsDao, 0))
                expiryChannel.emit(0)
            } else {
                // Integer division rounds down. For example, 36 hours left gives 1 day, and 20
                // hours gives 0.
                val daysLeft = ((expireMs - nowMs) / 86400000).toInt()
                if (daysLeft <= 7) {
                    // Uses the same fixed zone as the expiry, so "today" matches the stored
                    // reminder date on any device.
                    val todayStr = LocalDate.now(ZoneId.of("Asia/Shanghai")).toString()
                    // Remind at most once per day
                    if (prefs[REMINDER_DATE_KEY] != todayStr) {
                        // The date is saved before emitting, so the reminder counts as shown for
                        // today even if nothing collects it.
                        FlowCollectUtil.g(dataStore, ReminderDateWriter(todayStr, null))
                        // Buckets: 0–1 days gives 1, 2–3 gives 3, 4–7 gives 7.
                        val level = when { daysLeft <= 1 -> 1; daysLeft <= 3 -> 3; else -> 7 }
                        daysLeftChannel.tryEmit(level)
                    }
                }
            }
        } catch (_: Exception) {}
    }

    suspend fun syncBenefits(): Result<Any?> {
        return withContext(Dispatchers.IO, VipBenefitsFetchContinuation(this, null))
    }

    suspend fun clearBenefits(): Result<Any?> {
        return withContext(Dispatchers.IO, FetchVipPlansCoroutine(this, null))
    }

    suspend fun scheduleReminder(days: Int) {
        ConversationUpdater.a(vipBenefitsDao)
        FlowCollectUtil.g(dataStore, ReadReceiptSender(2, null))
        // The expiry flow replays, so this value reaches collectors that subscribe later.
        expiryChannel.emit(days)
    }
}
