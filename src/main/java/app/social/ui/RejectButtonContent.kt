/*
 * Content for a reject button: a 16dp spinner while loading, otherwise the reject label.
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
import com.alderex.R

/**
 * Private, so it can only be used within this file. The RowScope receiver means it must be called
 * from Row-based content, such as a Material button's content slot.
 */
@Composable
private fun RowScope.RejectButtonContent(isLoading: Boolean) {
    if (isLoading) {
        CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
    } else {
        Text(stringResource(R.string.social_reject), fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
    }
}
