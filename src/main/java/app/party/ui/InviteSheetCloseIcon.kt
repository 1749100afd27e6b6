/*
 * Draws a 20dp close icon in the theme's secondary text color; the class holds the theme so an
 * instance can be called like a composable function.
 */
package app.party.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

internal class InviteSheetCloseIcon(val theme: AppThemeColors) {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.Filled.Close, 
            contentDescription = "关闭", 
            modifier = Modifier.size(20.dp), 
            tint = theme.textSecondary)
    }
}
