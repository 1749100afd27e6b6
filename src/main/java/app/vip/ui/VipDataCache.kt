package app.vip.ui

import com.alderex.data.remote.model.VipBenefitsResponse
import com.alderex.data.remote.model.VipPlanResponse

/** The last plans (with the benefits then shown) that the VIP screen loaded, shown when a load fails. */
object VipDataCache {
    private var entry: Pair<List<VipPlanResponse>, VipBenefitsResponse?>? = null

    fun setAll(plans: List<VipPlanResponse>, benefits: VipBenefitsResponse?) {
        entry = plans to benefits
    }

    fun getAll(): Pair<List<VipPlanResponse>, VipBenefitsResponse?>? = entry
}
