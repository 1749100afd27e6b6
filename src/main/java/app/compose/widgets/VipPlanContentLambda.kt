/*
 * Captures either a Modifier or a VipPlanResponse, together with three Ints, and renders a shimmer
 * placeholder or the VIP benefits table depending on which constructor was used.
 */
package app.compose.widgets

import app.vip.ui.VipBenefitsTable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.alderex.data.remote.model.VipPlanResponse

// Re-invokes the stored composable on recomposition; kind picks which one.
class VipPlanContentLambda : @Composable () -> Unit {

    private val kind: Int
    private val first: Int
    private val second: Int
    private val third: Int
    /**
     * Holds a Modifier when kind is 0 and a VipPlanResponse otherwise. invoke casts it according
     * to kind, so the two must stay consistent.
     */
    private val payload: Any

    constructor(first: Int, second: Int, response: VipPlanResponse, third: Int) {
        this.kind = 1
        this.first = first
        this.second = second
        this.payload = response
        this.third = third
    }

    constructor(modifier: Modifier, first: Int, second: Int, third: Int) {
        this.kind = 0
        this.payload = modifier
        this.first = first
        this.second = second
        this.third = third
    }

    @Composable
    override fun invoke() {
        when (kind) {
            // Neither branch reads third, and only the table branch reads second.
            0 -> ShimmerLoadingView(first, payload as Modifier)
            else -> VipBenefitsTable(first, second, payload as VipPlanResponse)
        }
    }

}
