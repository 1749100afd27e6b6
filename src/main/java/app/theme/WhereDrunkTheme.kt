/*
 * Wraps content in a Material3 theme built from a DrinkType and three flags. It first gets the app
 * palette from WhereDrunkColors.colorsFor. From the palette's isDark flag and the darkTheme
 * argument it settles one dark or light decision. That decision drives the choice of color scheme
 * and the system-bar icon style. After composition, a side effect paints the window's status and
 * navigation bars from the chosen scheme. Font sizes are scaled by fontScale, and the app palette
 * is provided through LocalThemeColors around MaterialTheme, so content can read both.
 */
package app.theme

import android.app.Activity
import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat

// 浅色配色方案
private val LightColorScheme = lightColorScheme(
    primary = SchemeColors.lightPrimary,
    onPrimary = SchemeColors.lightOnPrimary,
    primaryContainer = SchemeColors.lightPrimaryContainer,
    onPrimaryContainer = SchemeColors.lightOnPrimaryContainer,

    secondary = SchemeColors.lightSecondary,
    onSecondary = SchemeColors.lightOnSecondary,
    secondaryContainer = SchemeColors.lightSecondaryContainer,
    onSecondaryContainer = SchemeColors.lightOnSecondaryContainer,

    tertiary = SchemeColors.lightTertiary,
    onTertiary = SchemeColors.lightOnTertiary,
    tertiaryContainer = SchemeColors.lightTertiaryContainer,
    onTertiaryContainer = SchemeColors.lightOnTertiaryContainer,
    error = SchemeColors.lightError,
    onError = SchemeColors.lightOnError,
    errorContainer = SchemeColors.lightErrorContainer,
    onErrorContainer = SchemeColors.lightOnErrorContainer,
    background = SchemeColors.lightBackground,
    onBackground = SchemeColors.lightOnBackground,
    surface = SchemeColors.lightSurface,
    onSurface = SchemeColors.lightOnSurface,
    surfaceVariant = SchemeColors.lightSurfaceVariant,
    onSurfaceVariant = SchemeColors.lightOnSurfaceVariant,
    outline = SchemeColors.lightOutline
)

// 深色配色方案
private val DarkColorScheme = darkColorScheme(
    primary = SchemeColors.darkPrimary,
    onPrimary = SchemeColors.darkOnPrimary,
    primaryContainer = SchemeColors.darkPrimaryContainer,
    onPrimaryContainer = SchemeColors.darkOnPrimaryContainer,

    secondary = SchemeColors.darkSecondary,
    onSecondary = SchemeColors.darkOnSecondary,
    secondaryContainer = SchemeColors.darkSecondaryContainer,
    onSecondaryContainer = SchemeColors.darkOnSecondaryContainer,

    tertiary = SchemeColors.darkTertiary,
    onTertiary = SchemeColors.darkOnTertiary,
    tertiaryContainer = SchemeColors.darkTertiaryContainer,
    onTertiaryContainer = SchemeColors.darkOnTertiaryContainer,
    error = SchemeColors.darkError,
    onError = SchemeColors.darkOnError,
    errorContainer = SchemeColors.darkErrorContainer,
    onErrorContainer = SchemeColors.darkOnErrorContainer,
    background = SchemeColors.darkBackground,
    onBackground = SchemeColors.darkOnBackground,
    surface = SchemeColors.darkSurface,
    onSurface = SchemeColors.darkOnSurface,
    surfaceVariant = SchemeColors.darkSurfaceVariant,
    onSurfaceVariant = SchemeColors.darkOnSurfaceVariant,
    outline = SchemeColors.darkOutline
)

/**
 * The palette's isDark flag wins over darkTheme. When it is false, darkTheme decides, and it
 * defaults to the system setting. For example, WINE with darkTheme false still ends up dark, while
 * BEER with darkTheme false stays light.
 */
@Composable
fun WhereDrunkTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = true,
    fontScale: Float = 1.0f,
    themeType: DrinkType = DrinkType.STANDARD,
    content: @Composable () -> Unit
) {
    // 获取当前主题的颜色
    val currentThemeColors = WhereDrunkColors.colorsFor(themeType)

    // 深色主题判断
    val isDark = if (currentThemeColors.isDark) true else darkTheme

    // Material3 ColorScheme
    val colorScheme = when {
        // Dynamic color needs Android 12 (API S) or later. Because dynamicColor defaults to true,
        // on those devices MaterialTheme takes the system-derived scheme. themeType then reaches
        // content only through LocalThemeColors.
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            // The system dynamic scheme functions need a Context, which is read here only on this
            // branch.
            val context = LocalContext.current
            // The dynamic variant still follows isDark, so a palette that forces dark gets the
            // dynamic dark scheme even when the system is light.
            if (isDark) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }

        // This branch is used when dynamic color is off or the device is older than API S. It
        // picks one of the two static schemes built from SchemeColors above.
        isDark -> DarkColorScheme

        else -> LightColorScheme
    }

    // 系统栏颜色
    val view = LocalView.current
    // In the layout preview there is no real Activity window, so the system-bar setup is skipped
    // there.
    if (!view.isInEditMode) {
        // SideEffect runs after each successful composition. This reapplies the bar colors
        // whenever colorScheme or isDark changes.
        SideEffect {
            // If the view's context is not an Activity, the cast gives null and the block returns
            // without touching any bar.
            val window = (view.context as? Activity)?.window ?: return@SideEffect
            // The status bar takes the primary color and the navigation bar takes the surface
            // color of whichever scheme was picked above.
            window.statusBarColor = colorScheme.primary.toArgb()
            window.navigationBarColor = colorScheme.surface.toArgb()
            // With light-appearance flags set, the bars draw dark icons. Setting them to !isDark
            // keeps the icons readable against the bar colors of the current mode.
            WindowCompat.getInsetsController(window, view)?.let { c ->
                c.isAppearanceLightStatusBars = !isDark
                // For example, WINE gives isDark true, so both flags become false and the bars
                // show light icons.
                c.isAppearanceLightNavigationBars = !isDark
            }
        }
    }

    // 字体
    val typography = if (fontScale == 1.0f) ThemeTypography.baseTypography else
        with(ThemeTypography.baseTypography) {
            // Each of the fifteen styles keeps everything from the base typography except
            // fontSize, which is multiplied by fontScale. A style of 16 sp at fontScale 1.2
            // becomes 19.2 sp, with line height and letter spacing unchanged. At exactly 1.0 the
            // base instance is reused and no copies are made.
            Typography(
                displayLarge = displayLarge.copy(fontSize = (displayLarge.fontSize.value * fontScale).sp),
                displayMedium = displayMedium.copy(fontSize = (displayMedium.fontSize.value * fontScale).sp),
                displaySmall = displaySmall.copy(fontSize = (displaySmall.fontSize.value * fontScale).sp),
                headlineLarge = headlineLarge.copy(fontSize = (headlineLarge.fontSize.value * fontScale).sp),
                headlineMedium = headlineMedium.copy(fontSize = (headlineMedium.fontSize.value * fontScale).sp),
                headlineSmall = headlineSmall.copy(fontSize = (headlineSmall.fontSize.value * fontScale).sp),
                titleLarge = titleLarge.copy(fontSize = (titleLarge.fontSize.value * fontScale).sp),
                titleMedium = titleMedium.copy(fontSize = (titleMedium.fontSize.value * fontScale).sp),
                titleSmall = titleSmall.copy(fontSize = (titleSmall.fontSize.value * fontScale).sp),
                bodyLarge = bodyLarge.copy(fontSize = (bodyLarge.fontSize.value * fontScale).sp),
                bodyMedium = bodyMedium.copy(fontSize = (bodyMedium.fontSize.value * fontScale).sp),
                bodySmall = bodySmall.copy(fontSize = (bodySmall.fontSize.value * fontScale).sp),
                labelLarge = labelLarge.copy(fontSize = (labelLarge.fontSize.value * fontScale).sp),
                labelMedium = labelMedium.copy(fontSize = (labelMedium.fontSize.value * fontScale).sp),
                labelSmall = labelSmall.copy(fontSize = (labelSmall.fontSize.value * fontScale).sp)
            )
        }

    // The provider sits outside MaterialTheme so that content can read the app palette and
    // MaterialTheme together. Any nested provider of LocalThemeColors further down overrides this
    // value for its subtree.
    CompositionLocalProvider(
        WhereDrunkColors.LocalThemeColors provides currentThemeColors
    ) {
        // Only colorScheme and typography are passed, so shapes keep MaterialTheme's defaults.
        MaterialTheme(
            colorScheme = colorScheme,
            typography = typography,
            content = content
        )
    }
}
