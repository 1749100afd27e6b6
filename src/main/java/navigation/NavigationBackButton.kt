package navigation

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import app.profile.ui.BackIconComposable

/**
 * Back button of a profile page's top bar (AppBarSlot: about 25, footprints 28, help and feedback 29):
 * the arrow in the bar's icon colour; [onClick] goes back.
 */
class NavigationBackButton(private val index: Int, private val onClick: () -> Unit) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        IconButton(onClick = onClick) { BackIconComposable() }
    }
}
