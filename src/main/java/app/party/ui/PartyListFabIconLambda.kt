/*
 * Shows the plus icon for a floating action button. Its content description comes from a string
 * resource, so screen readers announce that text.
 */
package app.party.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.alderex.R

internal object PartyListFabIconLambda {
    @Composable
    operator fun invoke() {
        Icon(
            Icons.Default.Add,
            contentDescription = stringResource(R.string.party_create_fab)
        )
    }
}
