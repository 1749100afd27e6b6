/*
 * Draws the beauty icon at 28 dp. When selected, it uses the filled AutoAwesome with a fixed ARGB
 * tint; otherwise it uses the outlined one in white. The content description is set in both
 * states.
 */
package app.avatar

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.outlined.AutoAwesome
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * 美颜图标内容
 */
@Composable
private fun BeautyIconContent(selected: Boolean) {
    Icon(
        imageVector = if (selected) Icons.Filled.AutoAwesome else Icons.Outlined.AutoAwesome,
        contentDescription = "\u7f8e\u989c",
        modifier = Modifier.size(28.dp),
        tint = if (selected) Color(0xFFFF69B4) else Color.White
    )
}
