package app.party.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.alderex.R

/**
 * Content of the leave button: the localized leave label in medium weight.
 * Singleton because it captures nothing.
 */
object PartyLeaveButtonLambda {
    /**
     * One shared instance serves every leave button. The label comes from string resources, so it
     * follows the device locale.
     */
    val content: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.party_action_leave),
            fontWeight = FontWeight.Medium
        )
    }
}
