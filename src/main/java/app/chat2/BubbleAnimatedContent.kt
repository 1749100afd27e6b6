package app.chat2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

/**
 * Holds the header's arguments so it can run as animated content. The five states go to
 * LocationPickerHeader unchanged and in order.
 */
internal class BubbleAnimatedContent(
    private val colors: AppThemeColors,
    private val callback: (Any?, Any?, Any?, Any?) -> Unit,
    private val text: String,
    private val stateA: MutableState<Any?>,
    private val stateB: MutableState<Any?>,
    private val stateC: MutableState<Any?>,
    private val stateD: MutableState<Any?>,
    private val stateE: MutableState<Any?>
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        Surface(
            color = colors.surface,
            shadowElevation = 8.dp
        ) {
            LocationPickerHeader(
                colors, callback, text,
                stateA, stateB, stateC, stateD, stateE
            )
        }
    }
}
