package app.theme

import androidx.compose.ui.unit.dp

/**
 * Five dp steps: 4, 8, 12, 16, 24 (the Kotlin form of SpacingScale.java, whose floats are the
 * compiled Dp values; Kotlin callers pass these as Dp).
 */
object SpacingScale {
    val extraSmall = 4.dp
    val small = 8.dp
    val medium = 12.dp
    val large = 16.dp
    val extraLarge = 24.dp
}
