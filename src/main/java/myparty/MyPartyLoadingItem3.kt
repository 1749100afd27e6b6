/*
 * Draws a 24dp circular progress spinner centered in a full-width row with 8dp padding, for use as
 * a lazy-list item. MyPartyLoadingItem3 wraps it in an object of composable function type, so the
 * row can be passed where a (LazyItemScope) -> Unit content lambda is expected.
 */
package myparty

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

// ─── 内部组件 ───────────────────────────────────────────────────────────────

@Composable
internal fun LazyItemScope.MyPartyLoadingItem() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(modifier = Modifier.size(24.dp))
    }
}

/** The row as MyPartyComposables hands it to a lazy list's item. */
internal object MyPartyLoadingItem3 : @Composable (LazyItemScope) -> Unit {
    /**
     * invoke forwards the scope the lazy list supplies to the extension function, so the object
     * needs no wrapping lambda at the call site.
     */
    @Composable
    override fun invoke(scope: LazyItemScope) = scope.MyPartyLoadingItem()
}
