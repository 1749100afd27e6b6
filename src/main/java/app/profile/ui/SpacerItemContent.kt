/*
 * Lazy-list item content that adds a fixed vertical gap of 16 dp.
 */
package app.profile.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object SpacerItemContent {
    @Composable
    fun LazyItemScope.Content() {
        Spacer(Modifier.height(16.dp))
    }
}
