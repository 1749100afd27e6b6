package app.theme

import androidx.compose.ui.unit.dp

/**
 * Spacing steps in dp: small 4, medium 12, large 16 (the Kotlin form of Spacing.java).
 */
object Spacing {
    val small = 4.dp
    val medium = 12.dp
    val large = 16.dp
}
