package app.vip.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class VipPlanListLambda(
    private val index: Int,
    private val title: String,
    private val items: List<String>,
    private val highlighted: Boolean,
    private val expanded: Boolean,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        // Calls PurchaseHeader again with the captured values. The 0x1 forces recomposition, and
        // the incoming Int is unused.
        VipPurchaseSheet.PurchaseHeader(
            index,
            title,
            items,
            highlighted,
            expanded,
            composer,
            updateChangedFlags(changed or 0x1)
        )
    }
}
