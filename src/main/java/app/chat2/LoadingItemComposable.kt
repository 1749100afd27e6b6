/*
 * Draws a lazy-list row showing a spinner centered in a full-width box. The box has 32 dp of
 * padding on every side, so the row is at least 92 dp tall (28 + 2 × 32).
 */
package app.chat2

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

object LoadingItemComposable {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(32.dp),
            contentAlignment = Alignment.Center
        ) {
            // The size modifier keeps the spinner at 28 dp however wide the row is.
            CircularProgressIndicator(Modifier.size(28.dp))
        }
    }
}
