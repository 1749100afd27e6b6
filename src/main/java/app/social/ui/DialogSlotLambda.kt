/*
 * Wraps Material3 buttons and a switch so that each one's enabled state follows the loading,
 * submitting or selection flags passed in. The button bodies come from InviteButtonContent,
 * SendRequestButtonContent and AppealButtonContent, and the colors come from the AppThemeColors
 * argument.
 */
package app.social.ui

import androidx.compose.material3.Button
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import app.chat2.InviteButtonContent
import app.status.ui.AppealButtonContent
import app.theme.AppThemeColors

@Composable
internal fun InviteButton(selected: Boolean, onClick: () -> Unit, selectedMembers: Set<*>) {
    // Enabled only when at least one member is chosen and selected is false, so an empty set
    // disables it.
    TextButton(
        onClick = onClick,
        enabled = selectedMembers.isNotEmpty() && !selected
    ) {
        InviteButtonContent(selected)
    }
}

@Composable
internal fun SendRequestButton(isLoading: Boolean, colors: AppThemeColors, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        enabled = !isLoading
    ) {
        SendRequestButtonContent(isLoading, colors)
    }
}

/**
 * 会话管理开关组件
 */
@Composable
internal fun EarningsModeSwitch(
    isOn: Boolean,
    onToggle: () -> Unit,
    colors: AppThemeColors
) {
    // onCheckedChange ignores the new value and just calls onToggle, so the caller must flip isOn
    // itself; the unchecked track uses textSecondary at 30% alpha.
    Switch(
        checked = isOn,
        onCheckedChange = { onToggle() },
        colors = SwitchDefaults.colors(
            checkedThumbColor = colors.textOnPrimary,
            checkedTrackColor = colors.primary,
            uncheckedThumbColor = colors.textOnPrimary,
            uncheckedTrackColor = colors.textSecondary.copy(alpha = 0.3f)
        )
    )
}

@Composable
internal fun AppealButton(isSubmitting: Boolean, colors: AppThemeColors, onClick: () -> Unit) {
    // Besides being disabled, the click itself is also guarded against isSubmitting.
    TextButton(
        onClick = { if (!isSubmitting) onClick() },
        enabled = !isSubmitting
    ) {
        AppealButtonContent(isSubmitting, colors, !isSubmitting)
    }
}
