/*
 * Captures an index, order id, item list and label so that VipUpgradeCard can be invoked later
 * with no arguments.
 */
package app.vip.ui

import androidx.compose.runtime.Composable

internal class PaymentInfoCardWrapper(
    private val index: Int,
    private val orderId: Long,
    private val items: List<Any>,
    private val label: String,
) {
    @Composable
    operator fun invoke() {
        VipUpgradeCard(index, orderId, items, label)
    }
}
