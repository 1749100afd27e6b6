package app.profile.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import app.theme.WhereDrunkColors.LocalThemeColors
import com.alderex.R

/**
 * The region picker's tabs: the chosen province, city and district (or the level's name while none
 * is chosen); a tap shows that level's list.
 */
internal fun RegionTabs(
    selectedTab: MutableIntState,
    province: MutableState<String>,
    city: MutableState<String>,
    district: MutableState<String>,
): @Composable () -> Unit = {
    Tab(selectedTab.intValue == 0, { selectedTab.intValue = 0 }, text = {
        val tc = LocalThemeColors.current
        val color by animateColorAsState(if (selectedTab.intValue == 0) tc.primary else tc.textSecondary, tween(250), label = "region_tab0_color")
        Text(province.value.ifEmpty { stringResource(R.string.region_picker_province) }, color = color, style = MaterialTheme.typography.bodyMedium)
    })
    Tab(selectedTab.intValue == 1, { selectedTab.intValue = 1 }, text = { RegionTabContent(selectedTab, city, city, 0)() })
    Tab(selectedTab.intValue == 2, { selectedTab.intValue = 2 }, text = { RegionTabContent(selectedTab, city, district, 1)() })
}
