package app.chat

import app.cache2.CacheMetaDao
import app.cache2.InvitationCacheDao
import com.alderex.data.remote.api.InvitationApi
import db.InvitationRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Every call runs on the IO dispatcher and wraps its API call in runCatching, so exceptions come
 * back as Result.failure instead of being thrown.
 */
class InvitationRepositoryImpl(private val api: InvitationApi, private val cacheDao: InvitationCacheDao, private val cacheMetaDao: CacheMetaDao) :
    InvitationRepository {
    /**
     * A null participantRole is passed to the API unchanged.
     */
    override suspend fun fetchInvitationList(status: Int, bizType: Int, participantRole: Int?) =
        withContext(Dispatchers.IO) {
            runCatching {
                api.fetchInvitationList(
                    status,
                    bizType,
                    participantRole,
                )
            }
        }

    override suspend fun fetchInvitationPage(page: Int, pageSize: Int) =
        withContext(Dispatchers.IO) { runCatching { api.fetchInvitationPage(page, pageSize) } }

    override suspend fun deleteInvitation(invitationId: Long) =
        withContext(Dispatchers.IO) { runCatching { api.deleteInvitation(invitationId) } }
    override suspend fun submitInvitation(invitationId: Long, response: String) = withContext(Dispatchers.IO) {
        runCatching {
            api.submitInvitation(
                invitationId,
                response,
            )
        }
    }

    override suspend fun createInvitation(
        partyId: Long, inviteeId: Long, inviteType: Int, message: String
    ) =
        withContext(Dispatchers.IO) {
            runCatching { api.createInvitation(partyId, inviteeId, inviteType, message) }
        }

    override suspend fun fetchInvitation(invitationId: Long) =
        withContext(Dispatchers.IO) { runCatching { api.fetchInvitation(invitationId) } }
}
