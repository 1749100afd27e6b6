/*
 * Private composable that passes the enabled flag, the Color and the toggle callback straight to
 * AutoRenewOption.
 */
package app.vip.ui

import androidx.compose.runtime.Composable

@Composable
private fun RecomposeContentLambda(enabled: Boolean, amount: androidx.compose.ui.graphics.Color, onToggle: (Boolean) -> Unit) {
    AutoRenewOption(
        enabled,
        amount,
        onToggle
    )
}
