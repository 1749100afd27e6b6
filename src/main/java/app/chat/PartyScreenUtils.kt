/*
 * Converts invitations and parties between their remote models and their cache entities, in both
 * directions, and the PartyScreenUtils object exposes these converters and a few library calls as
 * JVM statics. Converting to the cache copies each field across, and the party converter also
 * takes a dataType that it stores as moduleKey. Converting back replaces certain null entity
 * fields with empty strings and passes the rest through unchanged.
 */
package app.chat

import com.alderex.data.local.entity.InvitationCacheEntity
import com.alderex.data.local.entity.PartyCacheEntity
import com.alderex.data.remote.model.DrinkingInvitationInfo
import com.alderex.data.remote.model.PartyInfo
import kotlin.math.roundToInt

/**
 * The model's id becomes invitationId and every other field is copied under the same name.
 */
fun DrinkingInvitationInfo.toInvitationCacheEntity(): InvitationCacheEntity {
    return InvitationCacheEntity(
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
 * A null inviterNickname, inviteeNickname or createTime becomes "", while nullable fields such as
 * avatars, message or replyMessage stay null.
 */
fun InvitationCacheEntity.toDrinkingInvitationInfo(): DrinkingInvitationInfo {
    return DrinkingInvitationInfo(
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

/**
 * The caller's dataType is kept as moduleKey, and toPartyInfo never reads moduleKey back, so a
 * round trip through the cache drops it.
 */
fun PartyInfo.toPartyCacheEntity(dataType: String): PartyCacheEntity {
    return PartyCacheEntity(
        partyId = id,
        title = title,
        description = description,
        locationName = locationName,
        scheduledTime = scheduledTime,
        status = status,
        creatorId = creatorId,
        creatorNickname = creatorNickname,
        creatorAvatar = creatorAvatar,
        maxParticipants = maxParticipants,
        currentParticipants = currentParticipants,
        photoUrl = photoUrl,
        moduleKey = dataType,
    )
}

/**
 * A null creatorNickname, title or scheduledTime becomes "", so a party cached without a title
 * comes back with title equal to "".
 */
fun PartyCacheEntity.toPartyInfo(): PartyInfo {
    return PartyInfo(
        id = partyId,
        creatorId = creatorId,
        creatorNickname = creatorNickname ?: "",
        creatorAvatar = creatorAvatar,
        title = title ?: "",
        description = description,
        photoUrl = photoUrl,
        locationName = locationName,
        scheduledTime = scheduledTime ?: "",
        maxParticipants = maxParticipants,
        currentParticipants = currentParticipants,
        status = status,
    )
}

/**
 * kotlinx.coroutines' delay, kotlin.comparisons' compareValues and kotlin.math's roundToInt under
 * the name PartyScreenUtils, and the cache converters above in the form their callers name them.
 */
object PartyScreenUtils {
    /**
     * Suspends for timeMillis. A zero or negative value returns without waiting.
     */
    @JvmStatic suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)
    /**
     * compareValues treats null as less than any value, so compareNullable(null, 3) is negative
     * and two nulls give 0.
     */
    @JvmStatic fun <T : Comparable<*>> compareNullable(a: T?, b: T?): Int = compareValues(a, b)
    /** Throws IllegalArgumentException for NaN. */
    @JvmStatic fun roundToIntChecked(value: Double): Int = value.roundToInt()

    /**
     * Each of these four wrappers calls the matching extension function above, so a Java caller
     * can use them as static methods.
     */
    @JvmStatic fun toInvitationCacheEntity(info: DrinkingInvitationInfo): InvitationCacheEntity = info.toInvitationCacheEntity()
    @JvmStatic fun toDrinkingInvitationInfo(entity: InvitationCacheEntity): DrinkingInvitationInfo = entity.toDrinkingInvitationInfo()
    @JvmStatic fun toPartyCacheEntity(party: PartyInfo, dataType: String): PartyCacheEntity = party.toPartyCacheEntity(dataType)
    @JvmStatic fun toPartyInfo(entity: PartyCacheEntity): PartyInfo = entity.toPartyInfo()
}
