/*
 * Renders a small, centered tile with a navigation icon above a one-line caption, both tinted with
 * the palette's primary color.
 */
package app.party.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Navigation
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

/**
 * 导航卡片内容.
 */
@Composable
fun LocationCardContent(palette: AppThemeColors) {
    // Padding comes before fillMaxWidth, so the column fills the width that remains inside the 4dp
    // horizontal inset; its children are centered and spaced 4dp apart.
    Column(
        modifier = Modifier.padding(horizontal = 4.dp, vertical = 8.dp).fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // contentDescription is null, so accessibility services skip the icon and rely on the
        // caption below it.
        Icon(imageVector = Icons.Default.Navigation, contentDescription = null, modifier = Modifier.size(16.dp), tint = palette.primary)
        // maxLines = 1 with Clip cuts a long caption off at the edge instead of wrapping it or
        // adding an ellipsis; 10sp keeps it small.
        Text(text = "\u9ad8\u5fb7\u5bfc\u822a", color = palette.primary, fontSize = 10.sp, fontWeight = FontWeight.Medium, overflow = TextOverflow.Clip, maxLines = 1)
    }
}
