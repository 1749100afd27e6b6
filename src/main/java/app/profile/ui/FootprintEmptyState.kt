/*
 * Draws a centered placeholder for an empty lazy list: a place icon above a heading line and a
 * smaller hint line, pushed 64 dp down from the top. All three take the theme's secondary text
 * color, dimmed to 40% alpha for the icon and 60% for the hint so the heading stands out most.
 * Because it extends LazyItemScope, it can only be called from inside an item of a lazy list, such
 * as the body of an item block.
 */
package app.profile.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Place
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

@Composable internal fun LazyItemScope.FootprintEmptyState(colors: AppThemeColors) { Box(modifier = Modifier.fillMaxWidth().padding(top = 64.dp), contentAlignment = Alignment.Center) { Column(horizontalAlignment = Alignment.CenterHorizontally) { Icon(imageVector = Icons.Default.Place, contentDescription = null, modifier = Modifier.size(64.dp), tint = colors.textSecondary.copy(alpha = 0.4f)); Spacer(modifier = Modifier.height(16.dp)); Text("还没有足迹记录", color = colors.textSecondary, style = MaterialTheme.typography.bodyLarge); Spacer(modifier = Modifier.height(8.dp)); Text("快去发布状态留下你的足迹吧", color = colors.textSecondary.copy(alpha = 0.6f), style = MaterialTheme.typography.bodySmall) } } }
