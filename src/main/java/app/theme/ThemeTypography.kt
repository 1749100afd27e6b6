package app.theme

import androidx.compose.material3.Typography

/**
 * The base text styles of WhereDrunkTheme (Material3's defaults); the theme scales their font
 * sizes by the user's font scale.
 */
object ThemeTypography {
    val baseTypography = Typography()
}
