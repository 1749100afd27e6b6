/*
 * A layout-coordinates callback that reports its message while the message's window bounds reach
 * into the vertical band from 0 to threshold.
 */
package app.chat2

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import com.alderex.data.local.entity.MessageEntity

/**
 * Calls [onVisible] once the message's bounds overlap the range between 0 and [threshold].
 */
class VisibilityTrigger(
    val threshold: Float,
    val onVisible: Function1<MessageEntity, Unit>,
    val message: MessageEntity
) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        // Detached coordinates are skipped because they have no current window bounds.
        if (layoutCoordinates.isAttached) {
            val rect: Rect = layoutCoordinates.boundsInWindow()
            // For example, with a threshold of 800, bounds from 750 to 900 fire the callback and
            // bounds starting at 820 do not; it fires on every pass that overlaps.
            if (rect.top < threshold && rect.bottom > 0.0f) {
                onVisible(message)
            }
        }
    }
}
