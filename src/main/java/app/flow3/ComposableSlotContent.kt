package app.flow3

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.material3.Badge
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.profile.ui.SettingsUiState
import app.profile.ui.StatHeaderSection
import app.profile.ui.FootprintUiState
import app.status.ui.MoodStatsBar
import app.status.ui.FeedUiState
import app.theme.AppThemeColors

/**
 * Each render method casts uiState to its own state type, so use only the one matching uiState's
 * current value, or the cast throws ClassCastException.
 */
class ComposableSlotContent(
    private val config: AppThemeColors,
    private val uiState: State<Any?>,
    private val mode: Int
) {
    @Composable
    fun LazyItemScope.renderFootprintTop() {
        val stats = (uiState.value as FootprintUiState).stats
        StatHeaderSection(stats.totalCount, stats.locationCount, stats.monthCount, config)
    }

    @Composable
    fun LazyItemScope.renderFootprintBottom() {
        val stats = (uiState.value as FootprintUiState).stats
        StatHeaderSection(stats.totalCount, stats.locationCount, stats.monthCount, config)
    }

    @Composable
    fun BoxScope.renderBadgedBox() {
        Badge(containerColor = config.badge, contentColor = config.textOnPrimary) {
            // Reuses BadgeContent's text, so counts above 99 render as "99+" inside this themed
            // badge.
            with(BadgeContent(uiState, 0)) {
                renderBadgeText()
            }
        }
    }

    @Composable
    fun RowScope.renderTextButton() {
        val isSending = (uiState.value as SettingsUiState).isSendingDeleteAccountSms
        // While isSendingDeleteAccountSms is true, the label changes and uses textPrimary at 38%
        // alpha; otherwise it uses the divider color.
        Text(
            text = if (isSending) "发送中..." else "确定",
            color = if (isSending) config.textPrimary.copy(alpha = 0.38f) else config.divider
        )
    }

    @Composable
    fun LazyStaggeredGridItemScope.renderFeedItem() {
        MoodStatsBar((uiState.value as FeedUiState).moodStats, config)
    }
}
