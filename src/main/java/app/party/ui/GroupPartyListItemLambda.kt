/*
 * Wraps StatsRow as lazy-list item content, passing on the index, the two cta values and the
 * colors given at construction.
 */
package app.party.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.theme.AppThemeColors

/**
 * 群组派对列表项 Lambda
 */
class GroupPartyListItemLambda(
    private val index: Int,
    private val cta: Int,
    private val ctaText: Int,
    private val colors: AppThemeColors
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        StatsRow(index, cta, ctaText, colors)
    }
}
