/*
 * Renders the cancel label from the party_action_cancel string in medium weight; invoke takes a
 * RowScope so it can be called from a row-scoped slot such as button content.
 */
package app.party.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.alderex.R

internal object CancelButtonLambda {

    @Composable
    operator fun invoke(scope: RowScope) {

        Text(
                text = stringResource(R.string.party_action_cancel),
                fontWeight = FontWeight.Medium
        )
    }
}
