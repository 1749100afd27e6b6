/*
 * Holds a plan's index, title, benefit items and two display flags. PurchaseHeader can then be
 * drawn later, with the arguments in the same order, from a composable invocation.
 */
package app.vip.ui

import androidx.compose.runtime.Composable

internal class VipPlanListLambda(
    private val index: Int,
    private val title: String,
    private val items: List<VipBenefitItem>,
    private val highlighted: Boolean,
    private val expanded: Boolean
) {
    @Composable
    operator fun invoke() {
        // Calls PurchaseHeader again with the captured values.
        PurchaseHeader(
            index,
            title,
            items,
            highlighted,
            expanded
        )
    }
}
