package app.chat

import com.alderex.data.local.entity.InvitationCacheEntity
import com.alderex.data.remote.model.DrinkingInvitationInfo
import kotlin.math.roundToInt

/**
 * kotlinx.coroutines' delay, kotlin.comparisons' compareValues and kotlin.math's roundToInt under
 * the name PartyScreenUtils.
 */
object PartyScreenUtils {
    @JvmStatic suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)
    @JvmStatic fun <T : Comparable<*>> compareNullable(a: T?, b: T?): Int = compareValues(a, b)
    /** Throws IllegalArgumentException for NaN. */
    @JvmStatic fun roundToIntChecked(value: Double): Int = value.roundToInt()

    /**
     * Copies every field one to one; the model's id is stored as invitationId.
     */
    @JvmStatic
    fun toInvitationCacheEntity(info: DrinkingInvitationInfo): InvitationCacheEntity = with(info) {
        InvitationCacheEntity(
            invitationId = id,
            inviterId = inviterId,
            inviterNickname = inviterNickname,
            inviterAvatarUrl = inviterAvatarUrl,
            inviteeId = inviteeId,
            inviteeNickname = inviteeNickname,
            inviteeAvatarUrl = inviteeAvatarUrl,
            sourceType = sourceType,
            message = message,
            replyMessage = replyMessage,
            status = status,
            partyId = partyId,
            statusPhotoUrl = statusPhotoUrl,
            statusContent = statusContent,
            createTime = createTime,
        )
    }

    /**
     * Null nicknames and createTime become empty strings. A round trip through the cache therefore
     * turns null into "" rather than restoring null.
     */
    @JvmStatic
    fun toDrinkingInvitationInfo(entity: InvitationCacheEntity): DrinkingInvitationInfo = with(entity) {
        DrinkingInvitationInfo(
            id = invitationId,
            inviterId = inviterId,
            inviterNickname = inviterNickname ?: "",
            inviterAvatarUrl = inviterAvatarUrl,
            inviteeId = inviteeId,
            inviteeNickname = inviteeNickname ?: "",
            inviteeAvatarUrl = inviteeAvatarUrl,
            sourceType = sourceType,
            message = message,
            replyMessage = replyMessage,
            status = status,
            partyId = partyId,
            statusPhotoUrl = statusPhotoUrl,
            statusContent = statusContent,
            createTime = createTime ?: "",
        )
    }
}
