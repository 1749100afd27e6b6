/*
 * Renders StatusCameraScreen and passes both stored callbacks through unchanged.
 */
package app.status.ui

import androidx.compose.runtime.Composable

/** 状态相机页 */
class ComposableWrapper(
    private val content: () -> Unit,
    private val body: (String) -> Unit
) {
@Composable
operator fun invoke() = StatusCameraScreen(content, body)
}
