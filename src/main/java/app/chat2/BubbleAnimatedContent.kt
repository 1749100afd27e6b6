/*
 * Draws the location picker header inside an elevated surface and packages the call as an object
 * that can be invoked from an animated visibility block. Theme colors, the callback, the text and
 * five mutable states are captured at construction and forwarded unchanged on every invoke.
 */
package app.chat2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors
import com.alderex.data.remote.model.PoiSelectionItem

/**
 * The header receives the same MutableState objects the caller holds, not copies, so any value
 * written through them is seen by both sides.
 */
internal class BubbleAnimatedContent(
    private val colors: AppThemeColors,
    private val callback: (Any?, Any?, Any?, Any?) -> Unit,
    private val text: String,
    private val stateA: MutableState<PoiSelectionItem?>,
    private val stateB: MutableState<Boolean>,
    private val stateC: MutableState<String?>,
    private val stateD: MutableState<Double?>,
    private val stateE: MutableState<Double?>
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // The surface takes the theme's surface color and an 8dp shadow so the header stands apart
        // from content behind it.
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
