/*
 * Composable function object that draws a 20dp close icon, labelled "close" for accessibility
 * services, tinted with the secondary text color from the theme colors it captures at
 * construction.
 */
package app.chat2

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

private class CloseIconLambda(private val colors: AppThemeColors) : @Composable () -> Unit {
	@Composable
	override fun invoke() {
		Icon(
			imageVector = Icons.Default.Close,
			contentDescription = "关闭",
			modifier = androidx.compose.ui.Modifier.size(20.dp),
			tint = colors.textSecondary,
		)
	}
}
