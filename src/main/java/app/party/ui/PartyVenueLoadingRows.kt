/*
 * Three internal entry points, each drawing the same spinner row through the private
 * VenueLoadingRow, so any change to that one function changes all three at once.
 */
package app.party.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// The venue picker's rows while a tab's list loads (PartyListLazyBuilder): favourites, past venues, places near.

@Composable
internal fun DetailActionLabel() = VenueLoadingRow()

@Composable
internal fun PartyRoleTab() = VenueLoadingRow()

@Composable
internal fun PartyListContent4() = VenueLoadingRow()

@Composable
private fun VenueLoadingRow() {
    // The 40dp vertical padding gives the row its height while the list is still empty, and the
    // spinner stays centred across the full width.
    Box(Modifier.fillMaxWidth().padding(vertical = 40.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(Modifier.size(28.dp))
    }
}
