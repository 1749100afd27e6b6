/*
 * Draws a fixed white text label for a row-scoped content slot. It accepts the RowScope argument
 * to fit that slot but doesn't use it. Because the constructor is private, INSTANCE is the only
 * instance.
 */
package app.mystatus

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class RetryButtonLabel private constructor() : @Composable (RowScope) -> Unit {
    @Composable
    override operator fun invoke(rowScope: RowScope) {
        Text(text = "重试", color = Color.Companion.White)
    }

    companion object {
        @JvmField
        val INSTANCE: RetryButtonLabel = RetryButtonLabel()
    }
}
