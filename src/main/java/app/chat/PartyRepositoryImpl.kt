/*
 * Implements the party repository by moving each call onto Dispatchers.IO and either calling
 * PartyApi directly, forwarding to one of two sub-repositories built from the same api at
 * construction, or handing this instance to a small action object. The direct calls share one
 * shape: any thrown exception becomes Result.failure carrying an Exception whose text comes from
 * toUserMessage. The companion holds that server-code-to-message mapping and a JPEG shrinking
 * routine for party photos. Only createParty inspects the HTTP response itself; the other direct
 * calls return whatever the api returns.
 */
package app.chat

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.cache2.CacheMetaDao
import app.cache2.PartyCacheDao
import com.alderex.data.remote.api.PartyApi
import com.alderex.data.remote.model.CreatePartyRequest
import com.alderex.data.remote.model.InviteFriendRequest
import com.alderex.data.remote.model.KickMemberRequest
import com.alderex.data.remote.model.UpdatePartyRequest
import db.PartyRepository
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 酒局仓储实现（门面）
 * 将 [PartyRepository] 接口方法分发到各子仓储，同时独立处理部分功能。
 */
class PartyRepositoryImpl(
    internal val api: PartyApi,
    partyCacheDao: PartyCacheDao,
    cacheMetaDao: CacheMetaDao,
) : PartyRepository {

    /**
     * Serves detail, by-group, nudge, rankings, created-party and records lookups.
     */
    private val invitations = PartyRepository2(api)
    /**
     * Only this sub-repository receives the two DAOs. The list, search, sync and history calls go
     * through it.
     */
    private val parties = PartyCacheRepository(api, partyCacheDao, cacheMetaDao)

    /**
     * Creation fails only on a non-2xx response or a body that does not report success. Each
     * invite is wrapped in runCatching, so a failed invite neither stops the later ones nor turns
     * the result into a failure.
     */
    override suspend fun createParty(title: String, description: String?, partyTime: String, maxPlayers: Int, visibility: Int, latitude: Double?, longitude: Double?, address: String?, groupId: Long?, inviteeIds: Collection<Long>?): Result<Long> = withContext(Dispatchers.IO) {
        try {
            val body = CreatePartyRequest(title, description, partyTime, maxPlayers, visibility, latitude, longitude, address, groupId)
            val response = api.createParty(body)
            val created = response.body()
            // The code prefers the body's own code over the HTTP status. For example, HTTP 500
            // with no body gives the message "操作失败" and code 500.
            if (!response.isSuccessful || created?.isSuccess() != true) return@withContext Result.failure(ErrorResult2(toUserMessage(created?.message), created?.code ?: response.code()))
            val partyId = created.data?.partyId ?: 0L
            // The chosen friends are invited once the party stands.
            inviteeIds?.forEach { runCatching { api.inviteFriend(partyId, InviteFriendRequest(it)) } }
            Result.success(partyId)
        } catch (e: Exception) {
            // Unlike the non-success branch above, this failure carries no code, and the caught
            // exception is not attached as a cause.
            Result.failure(Exception(toUserMessage(e.message)))
        }
    }

    /**
     * The api result is wrapped as is. Only a thrown exception produces a failure here.
     */
    override suspend fun updateParty(partyId: Long, body: UpdatePartyRequest) = withContext(Dispatchers.IO) {
        try {
            Result.success(api.updateParty(partyId, body))
        } catch (e: Exception) {
            Result.failure(Exception(toUserMessage(e.message)))
        }
    }

    override suspend fun deleteParty(partyId: Long) = withContext(Dispatchers.IO) {
        try {
            api.deleteParty(partyId)
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(Exception(toUserMessage(e.message)))
        }
    }

    /**
     * The action objects receive this instance, which exposes the internal api to them.
     */
    override suspend fun joinParty(partyId: Long) = withContext(Dispatchers.IO) { JoinPartyAction(this@PartyRepositoryImpl, partyId).execute() }

    override suspend fun cancelParty(partyId: Long) = withContext(Dispatchers.IO) { cancelPartyCall(partyId) }

    override suspend fun leaveParty(partyId: Long) = withContext(Dispatchers.IO) { PartyLeaver(this@PartyRepositoryImpl, partyId).invoke() }

    override suspend fun startParty(partyId: Long) = withContext(Dispatchers.IO) {
        try {
            api.startParty(partyId)
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(Exception(toUserMessage(e.message)))
        }
    }

    override suspend fun endParty(partyId: Long) = withContext(Dispatchers.IO) {
        try {
            api.endParty(partyId)
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(Exception(toUserMessage(e.message)))
        }
    }

    override suspend fun kickMember(partyId: Long, userId: Long, reason: String?) = withContext(Dispatchers.IO) {
        try {
            api.kickMember(partyId, KickMemberRequest(userId, reason))
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(Exception(toUserMessage(e.message)))
        }
    }

    /**
     * No dispatcher switch happens here; the call runs in whatever context
     * invitations.fetchPartyById uses.
     */
    override suspend fun getPartyDetail(partyId: Long) = invitations.fetchPartyById(partyId)

    override suspend fun getPartyStatus(partyId: Long) = withContext(Dispatchers.IO) {
        try {
            Result.success(api.getPartyStatus(partyId))
        } catch (e: Exception) {
            Result.failure(Exception(toUserMessage(e.message)))
        }
    }

    override suspend fun getPartyMembers(partyId: Long) = withContext(Dispatchers.IO) {
        try {
            Result.success(api.getPartyMembers(partyId))
        } catch (e: Exception) {
            Result.failure(Exception(toUserMessage(e.message)))
        }
    }

    override suspend fun searchPartyMembers(partyId: Long, keyword: String?, page: Int, pageSize: Int) = withContext(Dispatchers.IO) {
        try {
            Result.success(api.searchPartyMembers(partyId, keyword, page, pageSize))
        } catch (e: Exception) {
            Result.failure(Exception(toUserMessage(e.message)))
        }
    }

    override suspend fun getSummary() = withContext(Dispatchers.IO) {
        try {
            Result.success(api.getSummary())
        } catch (e: Exception) {
            Result.failure(Exception(toUserMessage(e.message)))
        }
    }

    /**
     * These four forward to parties methods whose names differ from the interface methods. The
     * calls are kept as they stand, without a dispatcher switch at this level.
     */
    override suspend fun listMyParties(page: Int, pageSize: Int) = parties.loadParties(page, pageSize)
    override suspend fun listJoinedParties(page: Int, pageSize: Int) = parties.loadPartyMembers(page, pageSize)
    override suspend fun searchParty(keyword: String?, page: Int, pageSize: Int) = parties.sendPartyMessage(keyword, page, pageSize)
    override suspend fun fetchPartyPage(page: Int, pageSize: Int) = parties.loadPartyRooms(page, pageSize)

    override suspend fun getPartiesByGroup(groupId: Long) = withContext(Dispatchers.IO) { LoadPartiesByGroupCall(invitations, groupId).invoke() }
    override suspend fun getInvitableFriends(partyId: Long, keyword: String?, page: Int, pageSize: Int) = withContext(Dispatchers.IO) { InvitableFriendsCall(this@PartyRepositoryImpl, partyId, keyword, page, pageSize).call() }
    /**
     * A null message is sent on as an empty string.
     */
    override suspend fun inviteFriend(partyId: Long, userId: Long, message: String?) = withContext(Dispatchers.IO) { inviteFriendSuspend(userId, message.orEmpty(), this@PartyRepositoryImpl, partyId) }
    override suspend fun nudgeInvitee(partyId: Long, userId: Long) = withContext(Dispatchers.IO) { nudgeInviteeSuspend(invitations, partyId, userId) }
    override suspend fun acceptInvitation(invitationId: Long) = withContext(Dispatchers.IO) { AcceptInvitation(this@PartyRepositoryImpl, invitationId).invoke() }
    override suspend fun rejectInvitation(invitationId: Long) = withContext(Dispatchers.IO) { RejectInvitationCoroutine(this@PartyRepositoryImpl, invitationId).invoke() }
    override suspend fun getRankings(page: Int, pageSize: Int) = withContext(Dispatchers.IO) { invitations.pendingInvitationsSuspend(page, pageSize) }
    override suspend fun getCreatedParties(status: Int?, page: Int, pageSize: Int) = withContext(Dispatchers.IO) { invitations.loadCreatedParties(status, page, pageSize) }
    override suspend fun getRecords(page: Int, pageSize: Int) = withContext(Dispatchers.IO) { ParticipatingPartiesLoader(invitations, page, pageSize).load() }

    override suspend fun syncParty() = parties.leaveParty()
    override suspend fun loadVenueHistory() = withContext(Dispatchers.IO) { LoadVenueHistoryJob(this@PartyRepositoryImpl).execute() }

    override suspend fun getHistory(page: Int, pageSize: Int, cursor: Int?) = parties.updateParty(page, pageSize, cursor)

    companion object {
        // Byte budget for the encoded JPEG. The quality loop may still stop above it.
        private const val MAX_BYTES = 512_000

        // An undecodable file comes back unchanged. Otherwise the method writes a new temp file
        // and leaves the input file in place.
        internal fun compressPhoto(file: File): File {
            val bitmap = BitmapFactory.decodeFile(file.absolutePath) ?: return file
            val maxDim = maxOf(bitmap.width, bitmap.height)
            // The longest side is capped at 1080. For example, 4000x3000 gives scale 0.27 and
            // produces a 1080x810 bitmap, while 800x600 keeps scale 1.
            val scale = if (maxDim > 1080) 1080f / maxDim else 1f
            val scaled = if (scale < 1f) {
                Bitmap.createScaledBitmap(
                    bitmap,
                    (bitmap.width * scale).toInt(),
                    (bitmap.height * scale).toInt(),
                    true,
                )
            } else {
                bitmap
            }
            var quality = 90
            val out = ByteArrayOutputStream()
            // Quality is lowered after each encode and tested afterwards, so the encodes run at
            // 90, 80, …, 20, eight at most. The loop stops at the first result within MAX_BYTES.
            do {
                // Each attempt must start from an empty buffer, or the size would count earlier
                // encodes too.
                out.reset()
                scaled.compress(Bitmap.CompressFormat.JPEG, quality, out)
                quality -= 10
            } while (out.size() > MAX_BYTES && quality > 10)
            // The file is created beside the input. If the input has no parent,
            // File.createTempFile falls back to the system temp directory.
            val tmp = File.createTempFile("party_photo_", ".jpg", file.parentFile)
            FileOutputStream(tmp).use { it.write(out.toByteArray()) }
            // createScaledBitmap can return the same instance, and this check stops the method
            // from recycling it twice.
            if (scaled != bitmap) scaled.recycle()
            bitmap.recycle()
            return tmp
        }

        // Known server codes map to fixed messages. Any other non-null text, including raw
        // exception messages, passes through unchanged, and null becomes "操作失败".
        internal fun toUserMessage(raw: String?): String = when (raw) {
            "ALREADY_JOINED" -> "您已加入该酒局"
            "PARTY_ENDED" -> "酒局已结束"
            "PARTY_FULL" -> "酒局人数已满"
            "INVITATION_EXPIRED" -> "邀请已过期"
            "INVITATION_PROCESSED" -> "邀请已处理"
            "NOT_CREATOR" -> "仅创建者可执行此操作"
            "PARTY_NOT_FOUND" -> "酒局不存在"
            "PARTY_NOT_MEMBER" -> "您不是酒局成员"
            "PARTY_CANCEL_VETO" -> "取消请求被否决"
            "PARTY_CANCELLED" -> "酒局已取消"
            "REALNAME_REQUIRED" -> "请先完成实名认证"
            else -> raw ?: "操作失败"
        }
    }
}
