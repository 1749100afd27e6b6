/*
 * Shows one of two agreement checkboxes by kind: 0 gives StarryAgreementCheckbox and any other
 * value gives RegisterAgreementCheckbox, both receiving the enabled flag and three callbacks in
 * the same order.
 */
package app.ui.screens

import androidx.compose.runtime.Composable

private class ScreenContentLambda(
    private val kind: Int,
    private val enabled: Boolean,
    private val callback: (kotlin.Boolean) -> Unit,
    private val onConfirm: () -> Unit,
    private val onCancel: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> app.ui.screens.StarryAgreementCheckbox(enabled, callback, onConfirm, onCancel)
            else -> app.ui.screens.RegisterAgreementCheckbox(enabled, callback, onConfirm, onCancel)
        }
    }
}
