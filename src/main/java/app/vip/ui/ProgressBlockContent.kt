/*
 * Forwards its six parameters to UpgradeConversionBanner, moving color from third to last
 * position.
 */
package app.vip.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
private fun ProgressBlockContent(
    first: Int,
    second: Int,
    color: Color,
    third: Int,
    fourth: Int,
    fifth: Int
) {
    UpgradeConversionBanner(first, second, third, fourth, fifth, color)
}
