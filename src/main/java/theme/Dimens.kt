package theme

import androidx.compose.ui.unit.dp

/** The card sizes the device list's tip card uses: its shadow and its inner padding. */
object Dimens {
    val cardElevation = 2.dp
    val cardPadding = 16.dp
}
