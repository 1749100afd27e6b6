/*
 * Turns one untyped callback into either a level or a plan selection, chosen by planType. Each
 * branch writes the VIP uiState through an atomic `update`.
 */
package app.vip.ui

import com.alderex.ui.vip.VipViewModel
import kotlinx.coroutines.flow.update

internal class PlanSelectionLambda(
    private val planType: Int,
    private val viewModel: VipViewModel
) : (Any?) -> Unit {
    private val levelLambda: (Int) -> Unit = { level ->
        viewModel.uiState.update { state ->
            val plans = state.plansGrouped[level] ?: emptyList()
            // Preselect the 30-day plan, falling back to the first one.
            val plan = plans.firstOrNull { it.durationDays == 30 } ?: plans.firstOrNull()
            // For example, if a level offers 7-, 30- and 90-day plans, the 30-day one is chosen.
            // With only 7 and 90, the 7-day plan is chosen. With no plans, the id becomes null.
            state.copy(selectedLevel = level, selectedPlanId = plan?.id)
        }
    }

    private val planLambda: (Long) -> Unit = { planId ->
        viewModel.uiState.update { it.copy(selectedPlanId = planId) }
    }

    override fun invoke(p1: Any?) {
        when (planType) {
            // p1 must be a Number, or the cast throws. Both branches convert it, so an Int or a
            // Long works for either branch.
            0 -> levelLambda((p1 as Number).toInt())
            else -> planLambda((p1 as Number).toLong())
        }
    }
}
