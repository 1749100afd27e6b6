package app.theme

import androidx.compose.ui.graphics.Color

/**
 * Immutable theme palette: the Kotlin form of AppThemeColors.java (which shows its compiled shape,
 * packed longs). Kotlin callers read the roles as Color. The parameter order is the one
 * WhereDrunkColors fills by position; isDark is the only plain flag, and statusDetail nests the
 * colours used on status detail screens. equals, hashCode and toString follow parameter order.
 */
data class AppThemeColors(
    val primary: Color,
    val primaryVariant: Color,
    val secondary: Color,
    @get:JvmName("getBackground") val background: Color,
    val surface: Color,
    val topBarBg: Color,
    val profileGradientStart: Color,
    val profileGradientEnd: Color,
    val gradientStart: Color,
    val gradientEnd: Color,
    val textPrimary: Color,
    val textSecondary: Color,
    val badge: Color,
    val divider: Color,
    val navBarBg: Color,
    val navBarSelected: Color,
    val navBarUnselected: Color,
    val isDark: Boolean,
    val statusSuccess: Color,
    val statusError: Color,
    val statusWarning: Color,
    val statusInfo: Color,
    val vipLevel1: Color,
    val vipLevel2: Color,
    val vipLevel3: Color,
    val offlineBg: Color,
    val offlineText: Color,
    val syncingBg: Color,
    val syncingText: Color,
    val cardBg: Color,
    val inputBg: Color,
    val borderColor: Color,
    val textOnPrimary: Color,
    val statusDetail: StatusDetailColors,
) {
    /** The accent a badge or a selected tab takes: the palette's primary (as AccentColors is the standard palette's). */
    val accent: Color get() = primary
}
