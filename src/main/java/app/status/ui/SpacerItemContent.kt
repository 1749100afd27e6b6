/*
 * Holds one shared composable lambda for lazy lists that draws a 16 dp vertical gap, so callers
 * can pass the same instance as item content.
 */
package app.status.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object SpacerItemContent {
    internal val instance: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = androidx.compose.ui.Modifier.height(16.dp))
    }
}
