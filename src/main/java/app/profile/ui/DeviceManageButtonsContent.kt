/*
 * Renders one of two device-management buttons for a view model, choosing the button style and the
 * action code from kind.
 */
package app.profile.ui

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import app.theme.LocalThemeColors
import com.alderex.ui.profile.DeviceManageViewModel

class DeviceManageButtonsContent(private val viewModel: DeviceManageViewModel, private val kind: Int) {
    @Composable
    operator fun invoke() {
        // Kind 0 gives a filled button tinted with statusError that sends action 1; any other
        // kind, such as 1 or 7, gives a text button that sends action 2.
        when (kind) {
            0 -> Button(
                onClick = DeviceManageActionLambda(1, viewModel),

                    colors = ButtonDefaults.buttonColors(LocalThemeColors.current.statusError),
                content = ComposeSingletons2.lambda1,
            )

            else -> TextButton(
                onClick = DeviceManageActionLambda(2, viewModel),

                content = ComposeSingletons2.lambda2,
            )
        }
    }
}
