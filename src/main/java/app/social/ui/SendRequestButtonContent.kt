/*
 * Fills a send button's row: while a request is loading it shows a small 16 dp spinner in the
 * on-primary text color, and otherwise it shows the send label from string resources.
 */
package app.social.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors
import com.alderex.R

@Composable
fun RowScope.SendRequestButtonContent(isLoading: Boolean, colors: AppThemeColors) {
    if (isLoading) CircularProgressIndicator(Modifier.size(16.dp), color = colors.textOnPrimary, strokeWidth = 2.dp)
    else Text(stringResource(R.string.social_send))
}
