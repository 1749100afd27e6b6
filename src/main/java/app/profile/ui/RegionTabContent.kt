/*
 * Draws one label of the region picker's tab row, chosen by tabIndex, with text and colour driven
 * by caller-owned states. The text is selectedText, or a string resource while that is empty. The
 * colour animates over 250 ms to one of three targets: primary while this tab is selected, full
 * textPrimary once a city is set, and textPrimary at 38% alpha otherwise.
 */
package app.profile.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import app.theme.WhereDrunkColors.LocalThemeColors
import com.alderex.R

/**
 * Region picker tab label. [tabIndex] 0 renders the city tab, any other value the district tab.
 */
internal class RegionTabContent(
    private val selectedTab: MutableIntState,
    private val cityState: MutableState<String>,
    private val selectedText: MutableState<String>,
    private val tabIndex: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (tabIndex) {
            0 -> {
                // 城市 tab
                val tc = LocalThemeColors.current
                val color by animateColorAsState(
                    targetValue = when {
                        // The tab with tabIndex 0 is highlighted when selectedTab is 1, so
                        // selectedTab counts from 1 while tabIndex counts from 0.
                        selectedTab.intValue == 1 -> tc.primary
                        cityState.value.isNotEmpty() -> tc.textPrimary
                        else -> tc.textPrimary.copy(alpha = 0.38f)
                    },
                    animationSpec = tween(250),
                    label = "region_tab1_color",
                )
                // 未选择时显示默认文本
                val tabText = selectedText.value
                    .ifEmpty { stringResource(R.string.region_picker_city) }
                Text(
                    text = tabText,
                    color = color,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            else -> {
                // 区/县 tab
                val tc = LocalThemeColors.current
                val color by animateColorAsState(
                    targetValue = when {
                        // The district tab is highlighted when selectedTab is 2. It checks
                        // cityState rather than its own text, so it turns fully opaque once a city
                        // is chosen; e.g. selectedTab 1 with a city set gives this label
                        // textPrimary.
                        selectedTab.intValue == 2 -> tc.primary
                        cityState.value.isNotEmpty() -> tc.textPrimary
                        else -> tc.textPrimary.copy(alpha = 0.38f)
                    },
                    animationSpec = tween(250),
                    label = "region_tab2_color",
                )
                // 未选择时显示默认文本
                val tabText = selectedText.value
                    .ifEmpty { stringResource(R.string.region_picker_district) }
                Text(
                    text = tabText,
                    color = color,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
}
