/*
 * Runs one of two VIP actions chosen by actionId: 0 reloads the VIP status, and any other value
 * hides the purchase sheet.
 */
package app.vip.ui

import com.alderex.ui.vip.VipViewModel
import kotlinx.coroutines.flow.update

internal class VipActionLambda(
    private val viewModel: VipViewModel,
    private val actionId: Int
) : () -> Unit {
    override fun invoke() {
        when (actionId) {
            0 -> viewModel.loadVipStatus()
            else -> viewModel.uiState.update { it.copy(showPurchaseSheet = false) }
        }
    }
}
