/*
 * Collects the VIP view model's event stream while the calling coroutine runs and turns each event
 * into a snackbar or a navigation.
 */
package app.vip.ui

import androidx.compose.material3.SnackbarHostState
import com.alderex.ui.vip.VipViewModel

// Lambda to collect events and show snackbar
class CollectSnackbarLambda(
    private val viewModel: VipViewModel,
    private val snackbarHostState: SnackbarHostState,
    private val onNavigateToChat: (Long, String) -> Unit
) {
    /**
     * This call suspends until the events flow ends or the caller is cancelled.
     */
    suspend operator fun invoke() {
        viewModel.events.collect { event ->
            when (event) {
                is VipEvent.PaymentStarted -> {
                    // The shared paymentStarted flag is set before the snackbar, because
                    // showSnackbar suspends until the message is dismissed.
                    viewModel.paymentStarted.set(true)
                    snackbarHostState.showSnackbar("支付处理中，请稍候")
                }
                is VipEvent.PaymentSuccess -> {
                    onNavigateToChat(CardDialogId.ADMIN, CardDialogName.ADMIN)
                }
                is VipEvent.ShowError -> {
                    snackbarHostState.showSnackbar(event.message)
                }
            }
        }
    }
}
