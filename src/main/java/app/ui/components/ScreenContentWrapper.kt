package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.vip.ui.PurchaseSheet
import com.alderex.data.remote.model.VipBenefitsResponse
import com.alderex.data.remote.model.VipPlanResponse

/** Re-invokes [StatusImage] or [PurchaseSheet] with the captured arguments, chosen by [kind]. */
private class ScreenContentWrapper private constructor(
    private val kind: Int,
    private val index: Int,
    private val content: Any?,
    private val data: Any?,
    private val extra: Any?,
    private val onAction: Any?,
) {
    /**
     * Builds kind 1, so invoke routes to PurchaseSheet.
     */
    constructor(index: Int, content: List<VipPlanResponse>, data: VipBenefitsResponse, extra: () -> Unit, onAction: (String) -> Unit) : this(1, index, content, data, extra, onAction)

    /**
     * Builds kind 0. The modifier is stored in data and the scale in extra, which matches how
     * branch 0 reads them back.
     */
    constructor(content: String, modifier: Modifier, scale: ContentScale, index: Int, onAction: (Any?) -> Unit) : this(0, index, content, modifier, scale, onAction)

    @Composable
    operator fun invoke() {
        // Any kind other than 0 falls to PurchaseSheet. The casts hold because each constructor
        // fixes the field types its branch expects.
        when (kind) {
            0 -> StatusImage(
                content as String,
                data as Modifier,
                extra as ContentScale,
                index,
                onAction as (Any?) -> Unit,
            )

            else -> PurchaseSheet(
                index,
                content as List<VipPlanResponse>,
                data as VipBenefitsResponse,
                extra as () -> Unit,
                onAction as (String, Boolean) -> Unit,
            )
        }
    }
}
