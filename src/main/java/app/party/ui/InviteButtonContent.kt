/*
 * Lays out an invite button's inner content through an invokable object with a RowScope extension.
 * A Row-based button calls it from its content lambda to place an icon, a 6 dp gap and a
 * medium-weight label in a row.
 */
package app.party.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.alderex.R

private object InviteButtonContent {
    @Composable
    operator fun RowScope.invoke() {
        // The icon's content description is null, so only the text next to it describes the action
        // for accessibility.
        Icon(Icons.Default.PersonAdd, null, Modifier.size(16.dp))
        Spacer(Modifier.width(6.dp))
        Text(stringResource(R.string.party_action_invite), fontWeight = FontWeight.Medium)
    }
}
