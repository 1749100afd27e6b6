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

/**
 * A centred 24dp spinner inside an 8dp padded full-width row, sized to sit as a footer item in a
 * lazy list.
 */
@Composable
private fun LazyItemScope.MyPartyLoadingItemSecond() = Box(
    modifier = Modifier
        .fillMaxWidth()
        .padding(8.dp),
    contentAlignment = Alignment.Center
) {
    CircularProgressIndicator(
        modifier = Modifier.size(24.dp)
    )
}

/** The row as MyPartyComposables hands it to a lazy list's item. */
internal object MyPartyLoadingItemSecond : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) = scope.MyPartyLoadingItemSecond()
}
