package db

import com.alderex.data.remote.model.ApiResponse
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

    suspend fun joinParty(partyId: Long): Result<Response<ApiResponse<Unit>>>

    suspend fun cancelParty(partyId: Long): Result<Unit>

    suspend fun leaveParty(partyId: Long): Result<Unit>

    suspend fun endParty(partyId: Long): Result<Unit>

    suspend fun kickMember(partyId: Long, userId: Long, reason: String?): Result<Unit>

    suspend fun getPartyDetail(partyId: Long): Result<Response<ApiResponse<PartyDetailInfo>>>

    suspend fun getPartyStatus(partyId: Long): Result<Response<ApiResponse<Map<String, Any>>>>

    suspend fun getPartyMembers(partyId: Long): Result<Response<ApiResponse<ParticipantListResponse>>>

    suspend fun searchPartyMembers(partyId: Long, keyword: String?, page: Int, pageSize: Int): Result<Response<ApiResponse<ParticipantListResponse>>>

    suspend fun getSummary(): Result<Response<ApiResponse<Map<String, Any>>>>
}
