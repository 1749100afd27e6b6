/*
 * Converts VIP benefit and plan data between the network response models and the local cache
 * entities, in both directions. Each function builds its target with named arguments, one field to
 * the field of the same name, with no defaults, checks or computed values. Benefits carry
 * expireTime but no id, prices, durationDays or decorationCount; plans carry those but no
 * expireTime. toBenefitsCacheEntity pairs with toBenefitsResponse, and fromEntity with toResponse,
 * so a field added to a model is carried only if both functions of its pair copy it.
 */
package app.compat

import com.alderex.data.local.entity.VipBenefitsCacheEntity
import com.alderex.data.local.entity.VipPlanCacheEntity
import com.alderex.data.remote.model.VipBenefitsResponse
import com.alderex.data.remote.model.VipPlanResponse

// The VIP cache mappers, moved here from AppUtils.kt (their package and names unchanged).

fun toBenefitsCacheEntity(response: VipBenefitsResponse): VipBenefitsCacheEntity {
    // Every benefits field, expireTime included, is copied by name; toBenefitsResponse lists
    // expireTime before voiceToText, but named arguments make the order irrelevant.
    return VipBenefitsCacheEntity(
        vipLevel = response.vipLevel,
        levelName = response.levelName,
        maxL3Friends = response.maxL3Friends,
        maxBurnGroups = response.maxBurnGroups,
        maxNormalGroups = response.maxNormalGroups,
        maxGroupMembers = response.maxGroupMembers,
        maxMonthlyParties = response.maxMonthlyParties,
        priorityDisplay = response.priorityDisplay,
        revokeTimeLimitMinutes = response.revokeTimeLimitMinutes,
        maxFavorites = response.maxFavorites,
        maxProfileViewers = response.maxProfileViewers,
        profileViewHours = response.profileViewHours,
        voiceToText = response.voiceToText,
        mediaSave = response.mediaSave,
        expireTime = response.expireTime
    )
}

/**
 * This builds a cache entity from a plan response, copying every field as is.
 */
fun fromEntity(response: VipPlanResponse): VipPlanCacheEntity {
    // priceCents and originalPriceCents pass through unconverted, so the cache holds the same cent
    // amounts the server sent.
    return VipPlanCacheEntity(
        id = response.id,
        level = response.level,
        name = response.name,
        levelName = response.levelName,
        durationDays = response.durationDays,
        priceCents = response.priceCents,
        originalPriceCents = response.originalPriceCents,
        maxL3Friends = response.maxL3Friends,
        maxBurnGroups = response.maxBurnGroups,
        maxNormalGroups = response.maxNormalGroups,
        maxGroupMembers = response.maxGroupMembers,
        maxMonthlyParties = response.maxMonthlyParties,
        priorityDisplay = response.priorityDisplay,
        revokeTimeLimitMinutes = response.revokeTimeLimitMinutes,
        maxFavorites = response.maxFavorites,
        maxProfileViewers = response.maxProfileViewers,
        profileViewHours = response.profileViewHours,
        voiceToText = response.voiceToText,
        mediaSave = response.mediaSave,
        decorationCount = response.decorationCount
    )
}

/**
 * This is the inverse of toBenefitsCacheEntity, and every field it copies survives a round trip.
 */
fun VipBenefitsCacheEntity.toBenefitsResponse(): VipBenefitsResponse {
    // Reads the cached row's own properties through the extension receiver, so the returned
    // expireTime is the stored value, not a fresh one.
    return VipBenefitsResponse(
        vipLevel = vipLevel,
        levelName = levelName,
        maxL3Friends = maxL3Friends,
        maxBurnGroups = maxBurnGroups,
        maxNormalGroups = maxNormalGroups,
        maxGroupMembers = maxGroupMembers,
        maxMonthlyParties = maxMonthlyParties,
        priorityDisplay = priorityDisplay,
        revokeTimeLimitMinutes = revokeTimeLimitMinutes,
        maxFavorites = maxFavorites,
        maxProfileViewers = maxProfileViewers,
        profileViewHours = profileViewHours,
        expireTime = expireTime,
        voiceToText = voiceToText,
        mediaSave = mediaSave
    )
}

/**
 * Gives a cached plan the response type; decorationCount, durationDays and both prices come back
 * exactly as they were stored.
 */
fun VipPlanCacheEntity.toResponse(): VipPlanResponse {
    return VipPlanResponse(
        id = id,
        level = level,
        name = name,
        levelName = levelName,
        durationDays = durationDays,
        priceCents = priceCents,
        originalPriceCents = originalPriceCents,
        maxL3Friends = maxL3Friends,
        maxBurnGroups = maxBurnGroups,
        maxNormalGroups = maxNormalGroups,
        maxGroupMembers = maxGroupMembers,
        maxMonthlyParties = maxMonthlyParties,
        priorityDisplay = priorityDisplay,
        revokeTimeLimitMinutes = revokeTimeLimitMinutes,
        maxFavorites = maxFavorites,
        maxProfileViewers = maxProfileViewers,
        profileViewHours = profileViewHours,
        voiceToText = voiceToText,
        mediaSave = mediaSave,
        decorationCount = decorationCount
    )
}
