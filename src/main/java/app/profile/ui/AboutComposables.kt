package app.profile.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/** Title of the about page's top bar (AppBarSlot 23); the bar gives its colour. */
object AboutComposables {
    val title: @Composable () -> Unit = { Text("关于小聚", fontWeight = FontWeight.SemiBold) }
}
