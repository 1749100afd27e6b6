package myparty

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Create icon
 */
val CreateIconContent: @Composable () -> Unit = {
    Icon(
        Icons.Default.Add,
        "创建酒局",
        modifier = Modifier.size(28.dp)
    )
}
