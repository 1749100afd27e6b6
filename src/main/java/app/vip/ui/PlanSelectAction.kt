/*
 * Wraps a plan selection as a no-argument callback that passes the plan's id to onSelect. Both
 * branches on mode do the same thing, so mode does not change the result.
 */
package app.vip.ui

import com.alderex.data.remote.model.VipPlanResponse

internal class PlanSelectAction(
    private val onSelect: (Long) -> Unit,
    private val plan: VipPlanResponse,
    private val mode: Int
) : Function0<Unit> {
    override fun invoke() {
        when (mode) {
            0 -> {
                onSelect(plan.id)
                return
            }

            else -> {
                onSelect(plan.id)
                return
            }
        }
    }
}
