package app.profile.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/** Title of the footprints page's top bar (AppBarSlot 28). */
object FootprintComposables {
    val title: @Composable () -> Unit = { Text("我的足迹", fontWeight = FontWeight.SemiBold) }
}
