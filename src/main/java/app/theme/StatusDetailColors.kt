package app.theme

import androidx.compose.ui.graphics.Color

/**
 * Colour group for status detail screens (the Kotlin form of StatusDetailColors.java). Parameters
 * are taken in the order pageBg, cardBg, surfaceDim, divider, textOnBg, textSecondary,
 * textTertiary; equals, hashCode and toString follow it.
 */
data class StatusDetailColors(
    val pageBg: Color,
    val cardBg: Color,
    val surfaceDim: Color,
    val divider: Color,
    val textOnBg: Color,
    val textSecondary: Color,
    val textTertiary: Color,
)
