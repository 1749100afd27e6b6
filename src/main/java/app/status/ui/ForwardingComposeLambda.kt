/*
 * Kind 0 renders EmptyNearbyState. Every other kind value renders LoadingBox.
 */
package app.status.ui

import androidx.compose.runtime.Composable

/** 转发 Composable Lambda */
private class ForwardingComposeLambda(
    private val kind: Int,
) {
    @Composable
    fun Content() {
        when (kind) {
            0 -> EmptyNearbyState()
            else -> LoadingBox()
        }
    }
}
