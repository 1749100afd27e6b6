/*
 * Draws the default Material Create icon as a decorative element, because a null content
 * description makes accessibility services skip it. The tint comes from the palette passed in
 * rather than from MaterialTheme, so it follows that theme instance.
 */
package app.profile.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.filled.Create
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 编辑资料页的铅笔图标（16dp，primary.copy(alpha=0.6f)）
 */
class EditIconLambda(private val palette: app.theme.AppThemeColors) {

    @Composable
    operator fun invoke() {
        androidx.compose.material3.Icon(
            imageVector = androidx.compose.material.icons.Icons.Default.Create,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = palette.primary.copy(alpha = 0.6f)
        )
    }
}
