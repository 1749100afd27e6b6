/*
 * Draws a 13 dp close-glyph icon tinted with the theme's secondary text color, with a fixed
 * content description for screen readers.
 */
package app.status.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

/**
 * The caller supplies the tint, but there is no modifier parameter, so callers cannot change the
 * size.
 */
@Composable
@Suppress("FunctionName")
fun DeleteIconContent(colors: AppThemeColors) = Icon(
    imageVector = Icons.Default.Close,
    contentDescription = "删除",
    modifier = Modifier.size(13.dp),
    tint = colors.textSecondary
)
