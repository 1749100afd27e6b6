package vip

/** What VipBenefitService's limit checks answer: nothing in the way, or the limit reached at the user's VIP level. */
sealed class LimitCheckResult {
    object NONE : LimitCheckResult()

    data class LimitReached(val maxAllowed: Int, val currentVipLevel: Int) : LimitCheckResult()
}
