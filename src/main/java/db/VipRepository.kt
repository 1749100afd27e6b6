package db

import com.alderex.data.remote.model.VipBenefitsResponse
import com.alderex.data.remote.model.VipPlanResponse
import kotlinx.coroutines.flow.SharedFlow

/** VIP benefits and plans, with the expiry and reminder signals. Implemented by app.chat.ProfileRepository. */
interface VipRepository {
    /** The VIP level after a change: 0 once the membership has expired. Replays the latest value. */
    val expiryFlow: SharedFlow<Int>

    /** Days-left reminder buckets (1, 3 or 7), at most once a day. */
    val daysLeftFlow: SharedFlow<Int>

    /** The user's benefits, from the server or else from the cache. */
    suspend fun syncBenefits(): Result<VipBenefitsResponse>

    /** The VIP plans on sale. */
    suspend fun clearBenefits(): Result<List<VipPlanResponse>>

    /** Takes the new VIP level [days] after a purchase: drops the cached benefits and the reminder date, and tells the collectors. */
    suspend fun scheduleReminder(days: Int)

    /** Takes a VIP level the server changed as scheduleReminder does: [vipLevel], or else the level of the benefits fetched again. */
    suspend fun requestVipScheduleRefresh(vipLevel: Int? = null)

    /** Hands the server's text about benefits it adjusted on to the collectors of the benefit notices. */
    suspend fun emitMessageReadAck(message: String)

    /** The VIP benefits cache; MessageDispatcher clears it when the server adjusts the benefits. */
    val vipBenefitsDao: app.cache2.VipCacheDao
}
