package db

import com.alderex.data.remote.model.ApiResponse
import com.alderex.data.remote.model.CancelPartyResponse
import com.alderex.data.remote.model.FriendForInviteInfo
import com.alderex.data.remote.model.MyCreatedPartyInfo
import com.alderex.data.remote.model.ParticipatingPartyInfo
import com.alderex.data.remote.model.PartyInfo
import com.alderex.data.remote.model.PartyInvitationInfo
import com.alderex.data.remote.model.PartyListResponse
import com.alderex.data.remote.model.PendingInvitationInfo
import com.alderex.data.remote.model.VenueInfo
import com.alderex.data.remote.model.ParticipantListResponse
import com.alderex.data.remote.model.PartyDetailInfo
import com.alderex.data.remote.model.UpdatePartyRequest
import retrofit2.Response

/** Parties: create, change and join parties on the server. Implemented by app.chat.PartyRepositoryImpl. */
interface PartyRepository {
    /** Creates the party (time as yyyy-MM-dd'T'HH:mm:ss), invites the given friends; the new party's id. */
    suspend fun createParty(title: String, description: String?, partyTime: String, maxPlayers: Int, visibility: Int, latitude: Double?, longitude: Double?, address: String?, groupId: Long?, inviteeIds: Collection<Long>?): Result<Long>

    suspend fun updateParty(partyId: Long, body: UpdatePartyRequest): Result<Response<ApiResponse<Unit>>>

    suspend fun deleteParty(partyId: Long): Result<Unit>

    suspend fun joinParty(partyId: Long): Result<Unit>

    suspend fun cancelParty(partyId: Long): Result<CancelPartyResponse>

    suspend fun leaveParty(partyId: Long): Result<Unit>

    suspend fun startParty(partyId: Long): Result<Unit>

    suspend fun endParty(partyId: Long): Result<Unit>

    suspend fun kickMember(partyId: Long, userId: Long, reason: String?): Result<Unit>

    suspend fun getPartyDetail(partyId: Long): Result<PartyDetailInfo?>

    suspend fun getPartyStatus(partyId: Long): Result<Response<ApiResponse<Map<String, Any>>>>

    suspend fun getPartyMembers(partyId: Long): Result<Response<ApiResponse<ParticipantListResponse>>>

    suspend fun searchPartyMembers(partyId: Long, keyword: String?, page: Int, pageSize: Int): Result<Response<ApiResponse<ParticipantListResponse>>>

    suspend fun getSummary(): Result<Response<ApiResponse<Map<String, Any>>>>

    /** The parties I created, a page with whether more follow. */
    suspend fun listMyParties(page: Int, pageSize: Int): Result<Pair<List<PartyInfo>, Boolean?>>

    /** My friends' parties. */
    suspend fun listJoinedParties(page: Int, pageSize: Int): Result<Pair<List<PartyInfo>, Boolean>>

    /** Parties whose title or place holds [keyword]. */
    suspend fun searchParty(keyword: String?, page: Int, pageSize: Int): Result<Pair<List<PartyInfo>, Boolean>>

    /** The public parties. */
    suspend fun fetchPartyPage(page: Int, pageSize: Int): Result<Pair<List<PartyInfo>, Boolean>>

    /** The parties of the group [groupId]. */
    suspend fun getPartiesByGroup(groupId: Long): Result<PartyListResponse>

    /** My friends that may still be invited to [partyId]. */
    suspend fun getInvitableFriends(partyId: Long, keyword: String?, page: Int, pageSize: Int): Result<Pair<List<FriendForInviteInfo>, Boolean?>>

    suspend fun inviteFriend(partyId: Long, userId: Long, message: String?): Result<Unit>

    /** Reminds the invitee [userId] of [partyId]. */
    suspend fun nudgeInvitee(partyId: Long, userId: Long): Result<Unit>

    suspend fun acceptInvitation(invitationId: Long): Result<Unit>

    suspend fun rejectInvitation(invitationId: Long): Result<Unit>

    /** The party invitations I received. */
    suspend fun getHistory(page: Int, pageSize: Int, cursor: Int?): Result<Pair<List<PartyInvitationInfo>, Boolean?>>

    /** The invitations waiting for my answer. */
    suspend fun getRankings(page: Int, pageSize: Int): Result<Pair<List<PendingInvitationInfo>, Boolean>>

    /** The counts of pending invitations ("count"). */
    suspend fun syncParty(): Result<Map<String, Int>>

    /** The places of my past parties, for the venue picker. */
    suspend fun loadVenueHistory(): Result<List<VenueInfo>>

    /** My created parties with their stats, by [status] (null: all). */
    suspend fun getCreatedParties(status: Int?, page: Int, pageSize: Int): Result<Pair<List<MyCreatedPartyInfo>, Boolean>>

    /** The parties I take part in. */
    suspend fun getRecords(page: Int, pageSize: Int): Result<Pair<List<ParticipatingPartyInfo>, Boolean>>
}
