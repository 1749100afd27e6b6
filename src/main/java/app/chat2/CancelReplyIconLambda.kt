/*
 * Composable function object that draws an 18dp close icon tinted with the theme's secondary text
 * color, labelled "cancel reply" for accessibility services; colors is captured at construction.
 */
package app.chat2

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

internal class CancelReplyIconLambda(private val colors: AppThemeColors) : @Composable () -> Unit {
	@Composable
	override fun invoke() {
		Icon(
			imageVector = Icons.Default.Close,
			contentDescription = "取消回复",
			modifier = androidx.compose.ui.Modifier.size(18.dp),
			tint = colors.textSecondary,
		)
	}
}
