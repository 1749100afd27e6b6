/*
 * Draws the logout confirmation button. It is enabled only while codeState holds exactly six
 * characters and nothing is loading. ActionRowLambda supplies its content.
 */
package app.profile.ui

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import app.theme.AppThemeColors
import com.alderex.ui.profile.SettingsViewModel

@Composable
internal fun SettingsLogoutButtonLambda(
    loading: Boolean,
    viewModel: SettingsViewModel,
    codeState: MutableState<String>,
    colors: AppThemeColors
) {
    // The check counts characters, not digits. Any six characters enable the button, which runs
    // SettingsActionLambda with 2.
    TextButton(
        onClick = SettingsActionLambda(viewModel, codeState, 2),
        enabled = codeState.value.length == 6 && !loading
    ) {
        with(ActionRowLambda(codeState, colors, loading)) { invoke() }
    }
}
