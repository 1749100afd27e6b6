package app.component

import com.alderex.MainActivity
import app.coroutine.utils.ConversationUpdater
import app.cache2.VipCacheDao
import app.chat.ProfileRepository

/**
 * The cast throws ClassCastException unless the injected database is a ProfileRepository.
 */
suspend fun MainActivity.loadVipData() {
    val dao: VipCacheDao = (database as ProfileRepository).vipBenefitsDao
    ConversationUpdater.update(dao)
}
