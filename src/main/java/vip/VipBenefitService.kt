/*
 * Checks usage counts against VIP limits that are fetched again through syncBenefits on every
 * call. A failed sync, an unknown type or a negative limit gives NONE; otherwise reaching the
 * limit gives LimitReached with that limit and the VIP level.
 */
package vip

import com.alderex.data.remote.model.VipBenefitsResponse
import db.VipRepository

class VipBenefitService(
    private val vipRepository: VipRepository
) {
    suspend fun checkLimit(type: String, currentCount: Int): LimitCheckResult {
        val benefits: VipBenefitsResponse = vipRepository.syncBenefits().getOrNull()
            ?: return LimitCheckResult.NONE

        val maxAllowed = when (type) {
            "max_favorites" -> benefits.maxFavorites
            "max_monthly_parties" -> benefits.maxMonthlyParties
            "max_group_members" -> benefits.maxGroupMembers
            "max_burn_groups" -> benefits.maxBurnGroups
            "max_normal_groups" -> benefits.maxNormalGroups
            "max_l3_friends" -> benefits.maxL3Friends
            else -> return LimitCheckResult.NONE
        }

        // A negative maximum never triggers. With maxFavorites 10, a currentCount of 10 gives
        // LimitReached and 9 gives NONE.
        return if (maxAllowed >= 0 && currentCount >= maxAllowed) {
            LimitCheckResult.LimitReached(maxAllowed = maxAllowed, currentVipLevel = benefits.vipLevel)
        } else {
            LimitCheckResult.NONE
        }
    }

    suspend fun checkMemberLimit(type: String, currentCount: Int): LimitCheckResult {
        val benefits: VipBenefitsResponse = vipRepository.syncBenefits().getOrNull()
            ?: return LimitCheckResult.NONE

        if (type == "max_group_members") {
            val maxAllowed = benefits.maxGroupMembers
            // This test is strictly greater: with maxGroupMembers 50, a count of 50 passes and
            // only 51 is reached.
            return if (maxAllowed >= 0 && currentCount > maxAllowed) {
                LimitCheckResult.LimitReached(maxAllowed = maxAllowed, currentVipLevel = benefits.vipLevel)
            } else {
                LimitCheckResult.NONE
            }
        }

        // Other types go through checkLimit, which syncs the benefits a second time.
        return checkLimit(type, currentCount)
    }

    suspend fun getVipLevel(): Int {
        val benefits: VipBenefitsResponse? = vipRepository.syncBenefits().getOrNull()
        // When the sync fails, the level is reported as 0.
        return benefits?.vipLevel ?: 0
    }
}
