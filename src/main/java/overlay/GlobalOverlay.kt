package overlay

import androidx.compose.runtime.Composable

/**
 * The app-wide overlay layer that the root draws above the screens. Nothing in the app posts
 * content to it, so it draws nothing.
 */
@Composable
fun GlobalOverlay() {
}
