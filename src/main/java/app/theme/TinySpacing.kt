package app.theme

import androidx.compose.ui.unit.dp

/**
 * A single spacing constant of 2 dp (the Kotlin form of TinySpacing.java).
 */
object TinySpacing {
    val tiny = 2.dp
}
