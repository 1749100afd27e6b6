package app.social.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import app.vip.ui.VipPlanCard
import com.alderex.data.remote.model.VipPlanResponse

// Kind 0 shows a level badge for a label, any other kind a VIP plan card, both in the given color.
private class DelegatingComposable(val kind: Int, val color: Color, val content: Any) {
    @Composable
    operator fun invoke() {
        when (kind) {
            // The content type must match the kind, or the cast throws ClassCastException during
            // composition.
            0 -> LevelBadge(content as String, color)
            else -> VipPlanCard(content as VipPlanResponse, color)
        }
    }
}
