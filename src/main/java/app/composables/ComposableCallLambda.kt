/*
 * Invokes one of seven composables with a single stored argument, choosing it by the integer
 * selector and casting the argument to that composable's parameter type. Selectors 0 to 5 each map
 * to a fixed composable, and any other value falls through to VipStatusCard. If the selector and
 * the argument's type do not match, the cast throws a ClassCastException during composition.
 */
package app.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.animation.core.InfiniteTransition
import androidx.navigation.compose.DialogHost
import androidx.navigation.compose.DialogNavigator
import app.ui.screens.StarfieldLayer
import app.party.ui.CreateBannerCard
import app.profile.ui.FaqItem
import app.profile.ui.FaqItemRow
import app.profile.ui.MenuItem
import app.profile.ui.MenuItemData
import app.vip.ui.VipBadgeRow
import app.vip.ui.VipStatusCard
import app.vip.ui.VipUiState

class ComposableCallLambda(
    private val argument: Any?,
    private val flags: Int,
    private val selector: Int
) {

    @Composable
    operator fun invoke() {
        when (selector) {
            0 -> DialogHost(argument as DialogNavigator)
            1 -> StarfieldLayer(argument as InfiniteTransition)
            2 -> CreateBannerCard(argument as Brush)
            3 -> FaqItemRow(argument as FaqItem)
            4 -> MenuItem(argument as MenuItemData)
            5 -> VipBadgeRow(argument as List<String>)
            else -> VipStatusCard(argument as VipUiState)
        }
    }
}
