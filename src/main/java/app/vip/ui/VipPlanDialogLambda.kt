package app.vip.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.alderex.data.remote.model.VipPlanResponse

/**
 * Captures every argument of PurchaseFooter so the footer can be called again later with the same
 * values. The Int passed to invoke is ignored.
 */
internal class VipPlanDialogLambda(
    private val plan: VipPlanResponse,
    private val options: List<VipPlanOption>,
    private val selected: Boolean,
    private val selectedIndex: Int,
    private val planCount: Int,
    private val style: Int,
    private val enabled: Boolean,
    private val onDismiss: () -> Unit,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        // ORing in 0x1 sets the force bit, so the footer recomposes instead of skipping over
        // unchanged arguments.
        VipPurchaseSheet.PurchaseFooter(
            plan,
            options,
            selected,
            selectedIndex,
            planCount,
            style,
            enabled,
            onDismiss,
            composer,
            updateChangedFlags(changed or 0x1)
        )
    }
}
