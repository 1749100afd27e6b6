/*
 * Draws the inside of an accept button placed in a row. While loading is true it shows a small
 * spinner in the theme's textOnPrimary colour; otherwise it shows the localized accept label.
 */
package app.social.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors
import com.alderex.R

@Composable
fun RowScope.AcceptButtonContent(loading: Boolean, colors: AppThemeColors) {
    // Only one child is emitted at a time, so the label and the spinner never show together. The
    // spinner is kept to 16dp with a 2dp stroke.
    if (loading) {
        CircularProgressIndicator(
            modifier = Modifier.size(16.dp),
            color = colors.textOnPrimary,
            strokeWidth = 2.dp
        )
    } else {
        Text(
            text = stringResource(id = R.string.social_accept),
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}
