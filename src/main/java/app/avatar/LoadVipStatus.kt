package app.avatar

import com.alderex.data.remote.model.VipBenefitsResponse
import com.alderex.ui.camera.AvatarViewModel

/**
 * Marks the user as VIP when the benefits request succeeds with a VIP level of 1 or higher.
 */
internal suspend fun LoadVipStatus(model: AvatarViewModel) {
    val resp: VipBenefitsResponse? = model.vipRepository.syncBenefits()
        .getOrNull()
    // A failed request yields null and clears VIP; levels of 0 or below are also non-VIP.
    model.isVip.value = resp != null && resp.vipLevel >= 1
}
