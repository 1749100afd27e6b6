/*
 * Exposes suspend entry points that each switch to Dispatchers.IO and hand their arguments to a
 * separate helper, passing either this repository or its api and DAO fields, so the blocking work
 * runs off the caller's thread.
 */
package app.chat

import app.cache2.CacheMetaDao
import app.cache2.PartyCacheDao
import com.alderex.data.remote.api.PartyApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The cache-backed party loader under the name its facade, PartyRepositoryImpl, gives it. */
typealias PartyCacheRepository = PartyRepository

/**
 * 派对数据仓库
 */
class PartyRepository(
    internal val partyApi: PartyApi,
    internal val partyDataSource: PartyCacheDao,
    internal val userDataSource: CacheMetaDao,
) {
    /**
     * The second argument is always null here, and helpers given this@PartyRepository read
     * partyApi and the DAOs through it, which needs those fields to be internal rather than
     * private.
     */
    suspend fun loadParties(page: Int, pageSize: Int) = withContext(Dispatchers.IO) { PartyCreatedContinuation(this@PartyRepository, null, page, pageSize).invoke() }
    suspend fun loadPartyMembers(page: Int, pageSize: Int) = withContext(Dispatchers.IO) { FriendPartiesFetch(page, pageSize, partyApi, partyDataSource, userDataSource).run() }
    /**
     * The nullable status goes first, ahead of page and pageSize, in the call to loadMyParties, so
     * keep that order if either signature changes.
     */
    suspend fun kickMember(page: Int, pageSize: Int, status: Int?) = withContext(Dispatchers.IO) { loadMyParties(status, page, pageSize) }
    /**
     * Takes no paging arguments and returns whatever PendingInvitationCounter.count() produces.
     */
    suspend fun leaveParty() = withContext(Dispatchers.IO) { PendingInvitationCounter(this@PartyRepository).count() }
    suspend fun loadPartyRooms(page: Int, pageSize: Int) = withContext(Dispatchers.IO) { PublicPartiesLoader(this@PartyRepository, page, pageSize).load() }
    suspend fun updateParty(page: Int, pageSize: Int, status: Int?) = withContext(Dispatchers.IO) { LoadPartyInvitationsCall(this@PartyRepository, page, pageSize, status).invoke() }
    suspend fun sendPartyMessage(keyword: String?, page: Int, pageSize: Int) = withContext(Dispatchers.IO) { searchPartiesSuspend(keyword, page, pageSize) }
}
