package myparty

import androidx.compose.runtime.Composable

internal class CardRestartLambda(
    private val enabled: Boolean,
    private val title: String,
    private val subtitle: String,
    private val content: (Float) -> Unit,
    private val onConfirm: () -> Unit,
    private val onDecline: () -> Unit,
    private val onDetails: () -> Unit,
) {
    @Composable
    fun invoke() {
        // Passes every argument unchanged and in the same order to BottomActionBar.
        BottomActionBar(enabled, title, subtitle, content, onConfirm, onDecline, onDetails)
    }
}
