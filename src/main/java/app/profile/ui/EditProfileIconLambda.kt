/*
 * Wraps a composable that draws a small pencil-style icon whose tint comes from the supplied theme
 * colours.
 */
package app.profile.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Create
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

internal class EditProfileIconLambda(private val theme: AppThemeColors) {
    /**
     * The lambda is built once for each instance, and its null content description keeps
     * accessibility services from announcing the icon.
     */
    val content: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Create,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = theme.primary.copy(alpha = 0.6f)
        )
    }
}
