/*
 * Holds lazy-list item content that shows a 24 dp circular progress spinner centered in a
 * full-width box with 16 dp padding.
 */
package app.party.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Venue picker list loading item.
 */
internal object LoadingIndicatorItem2 {
    /**
     * Typed as a LazyItemScope extension lambda so it can be passed straight to a lazy list as
     * item content.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator(modifier = Modifier.size(24.dp))
        }
    }
}
