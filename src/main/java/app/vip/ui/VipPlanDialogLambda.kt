package app.vip.ui

import androidx.compose.runtime.Composable
import com.alderex.data.remote.model.VipPlanResponse

/**
 * Captures every argument of PurchaseFooter so the footer can be called again later with the same
 * values.
 */
internal class VipPlanDialogLambda(
    private val plan: VipPlanResponse,
    private val options: List<VipBenefitItem>,
    private val selected: Boolean,
    private val selectedIndex: Int,
    private val planCount: Int,
    private val style: Int,
    private val enabled: Boolean,
    private val onDismiss: () -> Unit
) {
    @Composable
    operator fun invoke() {
        PurchaseFooter(
            plan,
            options,
            selected,
            selectedIndex,
            planCount,
            style,
            enabled,
            onDismiss
        )
    }
}
