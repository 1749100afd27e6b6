/*
 * Holds the app's four fixed color palettes and picks one for each DrinkType. The palettes are
 * built once, when the WhereDrunkColors object is first used. After that, every call to colorsFor
 * for a given type returns the same shared AppThemeColors instance. WhereDrunkTheme passes the
 * chosen palette to content through LocalThemeColors. It also reads the palette's isDark flag to
 * decide whether to force dark mode. Only darkColors sets that flag to true, so only WINE forces
 * dark mode. Any composable that reads LocalThemeColors outside a provider gets the standard
 * palette.
 */
package app.theme

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * The four palettes are private vals that are set once, in declaration order, when the object
 * starts up. They are never rebuilt, so a palette has the same identity across recompositions.
 * Each one passes positional AppThemeColors arguments whose meaning depends on that constructor's
 * parameter order. A new field must therefore go in the same position in all four lists. Each
 * palette also nests its own StatusDetailColors, where the text colors use alpha 0.95 or 0.6 over
 * the base color. The isDark marker is true only in darkColors.
 */
object WhereDrunkColors {
    // ═══════════════════════════════════════════════════════════════
    // 标准主题
    // ═══════════════════════════════════════════════════════════════
    private val standardColors = AppThemeColors(
        Color(0xFFD4A574),
        Color(0xFFC49A6C),
        Color(0xFFD4A574),
        Color(0xFFF5F5F5),
        Color(0xFFFFFFFF),
        Color(0xFFFFFFFF),
        Color(0xFFD4A574),
        Color(0xFFC49A6C),
        Color(0xFFD4A574),
        Color(0xFFC49A6C),
        Color(0xFF333333),
        Color(0xFF999999),
        Color(0xFFFF4444),
        Color(0xFFF0F0F0),
        Color(0xFFFFFFFF),
        Color(0xFFD4A574),
        Color(0xFF999999),
        false, // isDark
        Color(0xFF34C759),
        Color(0xFFFF3B30),
        Color(0xFFFF9500),
        Color(0xFF007AFF),
        Color(0xFFB87333),
        Color(0xFF8E7CC3),
        Color(0xFFD4AF37),
        Color(0xFFFFF3CD),
        Color(0xFF856404),
        Color(0xFFCCE5FF),
        Color(0xFF004085),
        Color(0xFFF8F4F0),
        Color(0xFFF5F1ED),
        Color(0xFFE8E0D8),
        Color.White,

        // === 状态详情卡片颜色 ===
        StatusDetailColors(
            pageBg = Color(0xFF1A1408),
            cardBg = Color(0xFF241C10),
            surfaceDim = Color(0xFF120E06),
            divider = Color(0xFF3A3020),
            textOnBg = Color.White.copy(alpha = 0.95f),
            textSecondary = Color(0xFFE0D8C0).copy(alpha = 0.6f),
            textTertiary = Color(0xFFA09880).copy(alpha = 0.6f)
        ),
    )

    // ═══════════════════════════════════════════════════════════════
    // 暖主题
    // ═══════════════════════════════════════════════════════════════
    private val warmColors = AppThemeColors(
        Color(0xFFDAA520),
        Color(0xFFC49A00),
        Color(0xFF4A90A4),
        Color(0xFFFFF8F0),
        Color(0xFFFFFFFF),
        Color(0xFFFFFCF5),
        Color(0xFFDAA520),
        Color(0xFFC49A00),
        Color(0xFFDAA520),
        Color(0xFFC49A00),
        Color(0xFF333333),
        Color(0xFF999999),
        Color(0xFFFF6B35),
        Color(0xFFF5EDE3),
        Color(0xFFFFFFFF),
        Color(0xFFDAA520),
        Color(0xFF999999),
        false, // isDark
        Color(0xFF34C759),
        Color(0xFFFF3B30),
        Color(0xFFFF9500),
        Color(0xFF007AFF),
        Color(0xFFB87333),
        Color(0xFF8E7CC3),
        Color(0xFFD4AF37),
        Color(0xFFFFF8E1),
        Color(0xFF6D5D00),
        Color(0xFFE3F2FD),
        Color(0xFF0D47A1),
        Color(0xFFFAF6EE),
        Color(0xFFF7F3EB),
        Color(0xFFE8DFD0),
        Color.White,

        // === 状态详情卡片颜色 ===
        StatusDetailColors(
            pageBg = Color(0xFF1A1E0A),
            cardBg = Color(0xFF242008),
            surfaceDim = Color(0xFF121408),
            divider = Color(0xFF3A3820),
            textOnBg = Color.White.copy(alpha = 0.95f),
            textSecondary = Color(0xFFE0D8C0).copy(alpha = 0.6f),
            textTertiary = Color(0xFFA0968A).copy(alpha = 0.6f)
        ),
    )

    // ═══════════════════════════════════════════════════════════════
    // 冷主题
    // ═══════════════════════════════════════════════════════════════
    private val coolColors = AppThemeColors(
        Color(0xFFC41E3A),
        Color(0xFF8B1A2B),
        Color(0xFFC8A965),
        Color(0xFFF9F5F0),
        Color(0xFFFFFDF8),
        Color(0xFFFFFCF7),
        Color(0xFFC41E3A),
        Color(0xFF8B1A2B),
        Color(0xFFC41E3A),
        Color(0xFF8B1A2B),
        Color(0xFF333333),
        Color(0xFF999999),
        Color(0xFFC41E3A),
        Color(0xFFF0EBE3),
        Color(0xFFFFFDF8),
        Color(0xFFC41E3A),
        Color(0xFF999999),
        false, // isDark
        Color(0xFF34C759),
        Color(0xFFFF3B30),
        Color(0xFFFF9500),
        Color(0xFF007AFF),
        Color(0xFFB87333),
        Color(0xFF8E7CC3),
        Color(0xFFD4AF37),
        Color(0xFFFFF3CD),
        Color(0xFF856404),
        Color(0xFFCCE5FF),
        Color(0xFF004085),
        Color(0xFFFDF5F5),
        Color(0xFFFAF0F0),
        Color(0xFFE8D0D0),
        Color.White,

        // === 状态详情卡片颜色 ===
        StatusDetailColors(
            pageBg = Color(0xFF2A0E10),
            cardBg = Color(0xFF321418),
            surfaceDim = Color(0xFF1A0A0C),
            divider = Color(0xFF4A2830),
            textOnBg = Color.White.copy(alpha = 0.95f),
            textSecondary = Color(0xFFE8D0D8).copy(alpha = 0.6f),
            textTertiary = Color(0xFFA08A90).copy(alpha = 0.6f)
        ),
    )

    // ═══════════════════════════════════════════════════════════════
    // 深色主题
    // ═══════════════════════════════════════════════════════════════
    private val darkColors = AppThemeColors(
        Color(0xFF722F37),
        Color(0xFF4A1A2E),
        Color(0xFFC9A96E),
        Color(0xFF1A1018),
        Color(0xFF2A1F28),
        Color(0xFF211820),
        Color(0xFF722F37),
        Color(0xFF4A1A2E),
        Color(0xFF722F37),
        Color(0xFF4A1A2E),
        Color(0xFFE8E0E4),
        Color(0xFF8A7E86),
        Color(0xFF722F37),
        Color(0xFF3A2F38),
        Color(0xFF1A1018),
        Color(0xFFC9A96E),
        Color(0xFF8A7E86),
        true, // isDark
        Color(0xFF34C759),
        Color(0xFFFF3B30),
        Color(0xFFFF9500),
        Color(0xFF007AFF),
        Color(0xFFB87333),
        Color(0xFF8E7CC3),
        Color(0xFFD4AF37),
        Color(0xFFFFF3CD),
        Color(0xFF856404),
        Color(0xFFCCE5FF),
        Color(0xFF004085),
        Color(0xFFF8F2F3),
        Color(0xFFF5EEEF),
        Color(0xFFE0D0D2),
        Color.White,

        // === 状态详情卡片颜色 ===
        StatusDetailColors(
            pageBg = Color(0xFF1A1018),
            cardBg = Color(0xFF2A1F28),
            surfaceDim = Color(0xFF140C14),
            divider = Color(0xFF3A2A38),
            textOnBg = Color(0xFFE8E0E4).copy(alpha = 0.95f),
            textSecondary = Color(0xFFB3A0B3).copy(alpha = 0.6f),
            textTertiary = Color(0xFF705E70).copy(alpha = 0.6f)
        ),
    )

    /** 自定义 CompositionLocal */
    val LocalThemeColors = compositionLocalOf<AppThemeColors> { standardColors }

    /** 根据主题类型获取颜色 */
    fun colorsFor(themeType: DrinkType): AppThemeColors = when (themeType) {
        // The when is an expression with no else branch, so every DrinkType value must be mapped
        // here before the code compiles. It returns a stored instance instead of building one, so
        // calling it on every recomposition allocates nothing. STANDARD gets the same palette that
        // LocalThemeColors falls back to, so reading the local without a provider matches an
        // explicit STANDARD theme.
        DrinkType.STANDARD -> standardColors
        // BEER uses the warm palette, whose isDark is false. Light or dark mode for BEER therefore
        // follows the darkTheme argument of WhereDrunkTheme.
        DrinkType.BEER -> warmColors
        // BAIJIU uses the cool palette, which also has isDark false. It too leaves the dark or
        // light choice to the caller and the system setting.
        DrinkType.BAIJIU -> coolColors
        // WINE is the only type mapped to a palette with isDark true. WhereDrunkTheme then forces
        // dark mode and light system-bar icons, even when the system is in light mode.
        DrinkType.WINE -> darkColors
    }
}
