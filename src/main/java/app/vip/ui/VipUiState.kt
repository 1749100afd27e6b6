package app.vip.ui

import com.alderex.data.remote.model.VipBenefitsResponse
import com.alderex.data.remote.model.VipPlanResponse

/**
 * The VIP screen's state (VipUiState.java is its compiled shape and stays out of the build).
 * plansGrouped maps a level to its plans; benefits, selectedPlanId and error may be null.
 */
data class VipUiState(
    val isLoading: Boolean = false,
    val isSubscribing: Boolean = false,
    val isPaying: Boolean = false,
    val plansGrouped: Map<Int, List<VipPlanResponse>> = emptyMap(),
    val benefits: VipBenefitsResponse? = null,
    val selectedLevel: Int = 0,
    val selectedPlanId: Long? = null,
    val error: String? = null,
    val isOffline: Boolean = false,
    val showPurchaseSheet: Boolean = false,
    val purchaseTargetLevel: Int = 0
) {
    /** The levels that have plans and are not below the current VIP level, in the map's order. */
    fun availableLevels(): List<Int> =
        plansGrouped.filter { (level, plans) -> plans.isNotEmpty() && level >= currentVipLevel() }.map { it.key }

    fun selectedLevelPlans(): List<VipPlanResponse> = plansGrouped[selectedLevel] ?: emptyList()

    /** Without loaded benefits the level is 0. */
    fun currentVipLevel(): Int = benefits?.vipLevel ?: 0

    /** The selected plan of the selected level, else that level's first plan, else null. */
    fun selectedPlan(): VipPlanResponse? =
        selectedLevelPlans().firstOrNull { selectedPlanId != null && it.id == selectedPlanId }
            ?: selectedLevelPlans().firstOrNull()
}
