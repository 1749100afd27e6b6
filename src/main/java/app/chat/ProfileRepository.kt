/*
 * Keeps VIP state for the app: it checks the cached VIP benefits row against its expiry time,
 * fetches benefits and plans from the API on the IO dispatcher, and publishes results to
 * subscribers through shared flows. checkExpiry reads the DataStore preferences and the Room
 * cache, then either clears the cache and signals expiry or raises a near-expiry reminder at most
 * once per Shanghai calendar day. scheduleReminder resets that daily guard, so a later checkExpiry
 * can remind again on the same day.
 */
package app.chat

import android.os.CancellationSignal
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.cache2.MessageCleanupTask
import app.cache2.VipCacheDao
import app.cache2.VipCacheQueryCallable
import app.compat.toBenefitsResponse
import app.compat2.FlowCollectUtil
import db.VipRepository
import app.composables.StringUtils
import com.google.gson.Gson
import com.alderex.data.local.entity.VipBenefitsCacheEntity
import com.alderex.data.remote.api.VipApi
import com.alderex.data.remote.model.VipBenefitsResponse
import com.alderex.data.remote.model.VipPlanResponse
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
    internal val vipApi: VipApi,
    private val dataStore: DataStore<Preferences>,
    override val vipBenefitsDao: VipCacheDao,
    gson: Gson
) : VipRepository {
    internal companion object {
        @JvmField val REMINDER_DATE_KEY = stringPreferencesKey("vip_expiry_reminder_date")
    }

    /**
     * Replay of one lets a collector that subscribes later still receive the latest expiry signal.
     */
    private val expiryChannel = MutableSharedFlow<Int>(replay = 1)
    override val expiryFlow: SharedFlow<Int> = expiryChannel.asSharedFlow()
    /**
     * With no replay, a reminder level reaches only current collectors; the one-slot buffer lets
     * tryEmit succeed without suspending while a collector is busy.
     */
    private val daysLeftChannel = MutableSharedFlow<Int>(replay = 0, extraBufferCapacity = 1)
    override val daysLeftFlow: SharedFlow<Int> = daysLeftChannel.asSharedFlow()
    private val navChannel = MutableSharedFlow<Int>(replay = 0, extraBufferCapacity = 1)
    private val profileChannel = MutableSharedFlow<Int>(replay = 0, extraBufferCapacity = 1)
    val profileFlow: SharedFlow<Int> = profileChannel.asSharedFlow()
    private val benefitsNoticeChannel = MutableSharedFlow<String>(replay = 1)
    val benefitsNoticeFlow: SharedFlow<String> = benefitsNoticeChannel.asSharedFlow()

    internal suspend fun checkExpiry() {
        try {
            val prefs = dataStore.data.first()
            // Reads the single cached row with id 1, and passing false runs the query outside a
            // transaction.
            val entity = CoroutinesRoom.execute(vipBenefitsDao.database, false, CancellationSignal(), VipCacheQueryCallable(vipBenefitsDao, RoomSQLiteQuery.acquire("SELECT * FROM vip_benefits_cache WHERE id = 1", 0), 1)) as VipBenefitsCacheEntity?
            if (entity == null) return
            val benefits = entity.toBenefitsResponse()
            if (benefits.vipLevel <= 0) return
            val expireTime = benefits.expireTime ?: return
            val fmt = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
            // The trimmed time string is read as local time in Asia/Shanghai and turned into epoch
            // milliseconds. A string that doesn't fit the pattern throws, and the outer catch then
            // ends the check without any signal.
            val expireMs = LocalDateTime.parse(StringUtils.X(StringUtils.V(StringUtils.V(expireTime, "."), "+")).toString(), fmt).atZone(ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli()
            val nowMs = System.currentTimeMillis()
            if (nowMs > expireMs) {
                // Passing true runs the cleanup task inside a Room transaction before 0 is emitted
                // as the expiry signal.
                CoroutinesRoom.execute(vipBenefitsDao.database, true, MessageCleanupTask(vipBenefitsDao, 0))
                expiryChannel.emit(0)
            } else {
                // Integer division drops partial days: 2.5 days left (216000000 ms) gives 2, which
                // maps to reminder level 3.
                val daysLeft = ((expireMs - nowMs) / 86400000).toInt()
                if (daysLeft <= 7) {
                    val todayStr = LocalDate.now(ZoneId.of("Asia/Shanghai")).toString()
                    // Remind at most once per day
                    if (prefs[REMINDER_DATE_KEY] != todayStr) {
                        // The date is stored before emitting, so a level that tryEmit drops
                        // because no collector is active still counts as today's reminder.
                        FlowCollectUtil.g(dataStore) { it[REMINDER_DATE_KEY] = todayStr }
                        val level = when { daysLeft <= 1 -> 1; daysLeft <= 3 -> 3; else -> 7 }
                        daysLeftChannel.tryEmit(level)
                    }
                }
            }
        } catch (_: Exception) {}
    }

    override suspend fun syncBenefits(): Result<VipBenefitsResponse> {
        return withContext(Dispatchers.IO) { VipBenefitsFetchContinuation(this@ProfileRepository).invoke() }
    }

    override suspend fun clearBenefits(): Result<List<VipPlanResponse>> {
        return withContext(Dispatchers.IO) { FetchVipPlansCoroutine(this@ProfileRepository).invoke() }
    }

    override suspend fun scheduleReminder(days: Int) {
        // With the cache cleared and the stored date removed, the next checkExpiry finds no cached
        // row, and once a row exists again it may remind again on the same day.
        vipBenefitsDao.clear()
        FlowCollectUtil.g(dataStore) { it.remove(REMINDER_DATE_KEY) }
        expiryChannel.emit(days)
    }

    override suspend fun requestVipScheduleRefresh(vipLevel: Int?) {
        // Uses the given level, otherwise the level from a fresh benefits fetch. If the fetch
        // fails or returns no level, it returns without clearing anything.
        scheduleReminder(vipLevel ?: syncBenefits().getOrNull()?.vipLevel ?: return)
    }

    override suspend fun emitMessageReadAck(message: String) {
        // Replay of one keeps the latest notice for subscribers that arrive later.
        benefitsNoticeChannel.emit(message)
    }
}
