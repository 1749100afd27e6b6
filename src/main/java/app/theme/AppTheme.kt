package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * [WhereDrunkTheme] in the compiled form the root lambda calls it: explicit composer and change
 * bits, the content as a compiled composable lambda.
 */
@Suppress("UNCHECKED_CAST")
fun AppTheme(
    darkTheme: Boolean,
    dynamicColor: Boolean,
    fontScale: Float,
    themeType: DrinkType,
    content: Any,
    composer: Composer,
    changed: Int,
    default: Int,
) {
    val themed: @Composable () -> Unit = {
        WhereDrunkTheme(darkTheme, dynamicColor, fontScale, themeType, content as @Composable () -> Unit)
    }
    (themed as (Composer, Int) -> Unit)(composer, changed and 1)
}
