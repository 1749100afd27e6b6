package db

import com.alderex.data.remote.model.DrinkingInvitationInfo

/** Drinking invitations between users: sent, received, accepted, rejected, replied. Implemented by app.chat.InvitationRepositoryImpl. */
interface InvitationRepository {
    /** One page of the received invitations of [status] (null: all), from the server or else the cached first page. */
    suspend fun fetchInvitationList(pageIndex: Int, pageSize: Int, status: Int?): Result<List<DrinkingInvitationInfo>>

    /** One page of the sent invitations. */
    suspend fun fetchInvitationPage(pageIndex: Int, pageSize: Int): Result<List<DrinkingInvitationInfo>>

    /** Rejects the invitation. */
    suspend fun deleteInvitation(invitationId: Long): Result<Unit>

    /** Replies [response] to the invitation; the result is the reply the server kept. */
    suspend fun submitInvitation(invitationId: Long, response: String): Result<String>

    /** Invites [inviteeId] to the status or party [partyId]; the result is the new invitation's id. */
    suspend fun createInvitation(partyId: Long, inviteeId: Long, inviteType: Int, message: String?): Result<Long>

    /** Accepts the invitation. */
    suspend fun fetchInvitation(invitationId: Long): Result<DrinkingInvitationInfo>
}
