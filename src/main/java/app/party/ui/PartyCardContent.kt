/*
 * Forwards every card parameter unchanged and in the same order to locationCard, adding no layout
 * or state of its own.
 */
package app.party.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import app.theme.AppThemeColors

@Composable
internal fun PartyCardContent(
    pName: String,
    pDetail: String,
    latitude: Double?,
    longitude: Double?,
    isPrivateLock: Boolean,
    index: Int,
    onJoin: () -> Unit,
    colors: AppThemeColors,
    brush: Brush,
) {
    locationCard(
        pName,
        pDetail,
        latitude,
        longitude,
        isPrivateLock,
        index,
        onJoin,
        colors,
        brush
    )
}
