/*
 * Draws one of two settings buttons; both share the view model and pending state through
 * SettingsActionLambda, which receives the same 0 or 1 selector.
 */
package app.profile.ui

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.theme.AppThemeColors
import app.ui.screens.ComposeHelpers
import com.alderex.ui.profile.SettingsViewModel

/** 设置页的操作按钮，type 决定按钮颜色与点击动作 */
internal class SettingsButtonContent(private val type: Int, private val palette: AppThemeColors, private val settingsViewModel: SettingsViewModel, private val pendingState: MutableState<Boolean>) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Only type 0 gets the error-coloured button with action 0; any other value, not just 1,
        // falls to the primary-coloured button with action 1.
        if (type == 0) {
            Button(
                SettingsActionLambda(settingsViewModel, pendingState, 0),
                colors = ButtonDefaults.buttonColors(containerColor = palette.statusError),
                content = ComposableLambdaImpl(ComposeHelpers.contentLambda(17, palette))
            )
        } else {
            Button(
                SettingsActionLambda(settingsViewModel, pendingState, 1),
                colors = ButtonDefaults.buttonColors(containerColor = palette.primary),
                content = ComposableLambdaImpl(ComposeHelpers.contentLambda(19, palette))
            )
        }
    }
}
