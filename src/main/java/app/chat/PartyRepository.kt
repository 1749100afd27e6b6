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
    private val partyApi: PartyApi,
    private val partyDataSource: PartyCacheDao,
    private val userDataSource: CacheMetaDao,
) {
    /**
     * Every loader switches to Dispatchers.IO, so callers may call these from the main thread.
     * Each call builds a fresh call object bound to this repository.
     */
    suspend fun loadParties(page: Int, pageSize: Int): Result<PartyListResponse> = withContext(Dispatchers.IO) { PartyCreatedContinuation(page, pageSize, this@PartyRepository, null).invoke() }
    suspend fun loadPartyMembers(page: Int, pageSize: Int): Result<PartyMemberListResponse> = withContext(Dispatchers.IO) { FriendPartiesFetch(this@PartyRepository, page, pageSize).invoke() }
    /**
     * Argument order differs per call object: here page and pageSize come before the repository. A
     * null status is passed on unchanged.
     */
    suspend fun kickMember(page: Int, pageSize: Int, status: Int?): Result<Unit> = withContext(Dispatchers.IO) { LoadMyPartiesContinuation(page, pageSize, this@PartyRepository, status).invoke() }
    suspend fun leaveParty(): Result<Unit> = withContext(Dispatchers.IO) { PendingInvitationCounter(this@PartyRepository).invoke() }
    /**
     * Here the repository comes first, then page and pageSize.
     */
    suspend fun loadPartyRooms(page: Int, pageSize: Int): Result<PartyRoomListResponse> = withContext(Dispatchers.IO) { PublicPartiesLoader(this@PartyRepository, page, pageSize).invoke() }
    suspend fun updateParty(page: Int, pageSize: Int, status: Int?): Result<PartyJsonObject?> = withContext(Dispatchers.IO) { LoadPartyInvitationsCall(page, pageSize, this@PartyRepository, status).invoke() }
    suspend fun sendPartyMessage(keyword: String, page: Int, pageSize: Int): Result<FamilyJsonObject?> = withContext(Dispatchers.IO) { SearchPartiesSuspend(this@PartyRepository, keyword, page, pageSize).invoke() }
}
