/*
 * Holds a colors set, a composable body and a level, and when invoked renders that body inside the
 * card type chosen by level.
 */
package app.party.ui

import androidx.compose.runtime.Composable
import app.profile.ui.FormCard
import app.profile.ui.SettingsCard
import app.theme.AppThemeColors

/**
 * 卡片内容委托.
 */
class ContentDelegate(
    private val colors: AppThemeColors,
    private val content: @Composable () -> Unit,
    private val level: Int
) {
    @Composable
    operator fun invoke() {
        // Level 0 picks InfoCard and 1 picks FormCard, and any other value, including a negative
        // one, falls through to SettingsCard.
        when (level) {
            0 -> InfoCard(colors, content)
            1 -> FormCard(colors, content)
            else -> SettingsCard(colors) { content() }
        }
    }
}
