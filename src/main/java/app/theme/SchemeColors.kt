package app.theme

import androidx.compose.ui.graphics.Color

/**
 * The Material3 colour roles of the light and dark schemes that WhereDrunkTheme builds, in the
 * warm amber tones of the standard palette (WhereDrunkColors).
 */
object SchemeColors {
    val lightPrimary = Color(0xFFD4A574)
    val lightOnPrimary = Color(0xFFFFFFFF)
    val lightPrimaryContainer = Color(0xFFFFE8D0)
    val lightOnPrimaryContainer = Color(0xFF3A2410)
    val lightSecondary = Color(0xFFC49A6C)
    val lightOnSecondary = Color(0xFFFFFFFF)
    val lightSecondaryContainer = Color(0xFFF5E6D6)
    val lightOnSecondaryContainer = Color(0xFF3A2A18)
    val lightTertiary = Color(0xFF8E7CC3)
    val lightOnTertiary = Color(0xFFFFFFFF)
    val lightTertiaryContainer = Color(0xFFE8E0F8)
    val lightOnTertiaryContainer = Color(0xFF2A2040)
    val lightError = Color(0xFFFF3B30)
    val lightOnError = Color(0xFFFFFFFF)
    val lightErrorContainer = Color(0xFFFFDAD6)
    val lightOnErrorContainer = Color(0xFF410002)
    val lightBackground = Color(0xFFF5F5F5)
    val lightOnBackground = Color(0xFF333333)
    val lightSurface = Color(0xFFFFFFFF)
    val lightOnSurface = Color(0xFF333333)
    val lightSurfaceVariant = Color(0xFFF0F0F0)
    val lightOnSurfaceVariant = Color(0xFF666666)
    val lightOutline = Color(0xFFE8E0D8)

    val darkPrimary = Color(0xFFD4A574)
    val darkOnPrimary = Color(0xFF3A2410)
    val darkPrimaryContainer = Color(0xFF5A3E22)
    val darkOnPrimaryContainer = Color(0xFFFFE8D0)
    val darkSecondary = Color(0xFFC49A6C)
    val darkOnSecondary = Color(0xFF3A2A18)
    val darkSecondaryContainer = Color(0xFF4A3828)
    val darkOnSecondaryContainer = Color(0xFFF5E6D6)
    val darkTertiary = Color(0xFFB8A8E8)
    val darkOnTertiary = Color(0xFF2A2040)
    val darkTertiaryContainer = Color(0xFF40365A)
    val darkOnTertiaryContainer = Color(0xFFE8E0F8)
    val darkError = Color(0xFFFF6B60)
    val darkOnError = Color(0xFF410002)
    val darkErrorContainer = Color(0xFF93000A)
    val darkOnErrorContainer = Color(0xFFFFDAD6)
    val darkBackground = Color(0xFF121212)
    val darkOnBackground = Color(0xFFEDE6DE)
    val darkSurface = Color(0xFF1E1E1E)
    val darkOnSurface = Color(0xFFEDE6DE)
    val darkSurfaceVariant = Color(0xFF2A2622)
    val darkOnSurfaceVariant = Color(0xFFBFB4A8)
    val darkOutline = Color(0xFF4A443E)
}
