package app.vip.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The VIP crown in the level's colour, [size] dp wide. */
@Composable
fun VipIcon(level: Int, size: Int) {
    Icon(Icons.Default.WorkspacePremium, null, Modifier.size(size.dp), tint = vipLevelColor(level))
}
