/*
 * Implements InvitationRepository by moving every call onto the IO dispatcher and handing the work
 * to a separate call object or function. Most of them receive this repository, so they can reach
 * the api, dao and store fields. The class keeps no state beyond those three fields.
 */
package app.chat

import app.cache2.CacheMetaDao
import app.cache2.InvitationCacheDao
import com.alderex.data.remote.api.InvitationApi
import db.InvitationRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Every call runs on the IO dispatcher; its call class turns failures into Result.failure with the
 * text to show, instead of throwing.
 */
class InvitationRepositoryImpl(val api: InvitationApi, val dao: InvitationCacheDao, val store: CacheMetaDao) :
    InvitationRepository {
    /**
     * A null status is passed through unchanged to the list fetcher.
     */
    override suspend fun fetchInvitationList(pageIndex: Int, pageSize: Int, status: Int?) =
        withContext(Dispatchers.IO) { InvitationListFetcher(this@InvitationRepositoryImpl, pageIndex, pageSize, status).fetch() }

    override suspend fun fetchInvitationPage(pageIndex: Int, pageSize: Int) =
        withContext(Dispatchers.IO) { SentInvitationsFetcher(this@InvitationRepositoryImpl, pageIndex, pageSize).fetch() }

    override suspend fun deleteInvitation(invitationId: Long) =
        withContext(Dispatchers.IO) { RejectInvitationCall(this@InvitationRepositoryImpl, invitationId).invoke() }
    /**
     * The argument order differs from the other call objects here: response comes first and the
     * repository second.
     */
    override suspend fun submitInvitation(invitationId: Long, response: String) = withContext(Dispatchers.IO) {
        ReplyInvitationAction(response, this@InvitationRepositoryImpl, invitationId).execute()
    }

    override suspend fun createInvitation(
        partyId: Long, inviteeId: Long, inviteType: Int, message: String?
    ) =
        withContext(Dispatchers.IO) {
            // The repository goes last here, after the invitation fields.
            sendInvitationSuspend(partyId, inviteeId, inviteType, message, this@InvitationRepositoryImpl)
        }

    /**
     * Unlike the other methods, this passes only the id and does not hand this repository to the
     * callee.
     */
    override suspend fun fetchInvitation(invitationId: Long) =
        withContext(Dispatchers.IO) { acceptInvitation(invitationId) }
}
