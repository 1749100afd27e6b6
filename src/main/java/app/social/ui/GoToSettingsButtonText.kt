/*
 * Renders the localized go-to-settings label in semibold bodyLarge. As a RowScope extension, it
 * can only be called inside a row, such as a button's content.
 */
package app.social.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.alderex.R

@Composable
fun RowScope.GoToSettingsButtonText() {
    Text(
        text = stringResource(R.string.social_go_to_settings),
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.bodyLarge
    )
}
