package app.profile.ui

import android.content.Context
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import app.cache.Region
import app.coroutine.utils.RegionLookup
import app.theme.WhereDrunkColors.LocalThemeColors
import com.alderex.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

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

/**
 * The rows of the open tab's level. A province or city tapped loads its next level (ItemsEffect,
 * FilterEffect), which opens that tab or, when there is none, picks the region; a district picks it.
 */
internal class RegionListContent(
    private val names: List<String>,
    private val selectedTab: MutableIntState,
    private val province: MutableState<String>,
    private val city: MutableState<String>,
    private val district: MutableState<String>,
    private val scope: CoroutineScope,
    private val onRegionSelected: (String) -> Unit,
    private val context: Context,
    private val cities: MutableState<List<String>>,
    private val districts: MutableState<List<String>>,
) : (LazyListScope) -> Unit {
    override fun invoke(list: LazyListScope) {
        list.items(names.size) { index ->
            val name = names[index]
            val tab = selectedTab.intValue
            val selected = name == (if (tab == 0) province else if (tab == 1) city else district).value
            RegionItem(name, selected, tab < 2, { pick(tab, name) })
        }
    }

    private fun pick(tab: Int, name: String) {
        when (tab) {
            0 -> { province.value = name; city.value = ""; district.value = "" }
            1 -> { city.value = name; district.value = "" }
            else -> { district.value = name; onRegionSelected("${province.value} ${city.value} $name"); return }
        }
        scope.launch {
            val next = (if (tab == 0) RegionLookup.getCities(context, name) else RegionLookup.getDistricts(context, province.value, name)) as List<Region>
            val nextNames = next.map { it.name }
            if (tab == 0) ItemsEffect(selectedTab, cities, districts, province, nextNames, null, onRegionSelected).invoke(this, null)
            else FilterEffect(selectedTab, districts, province, city, nextNames, null, onRegionSelected).invoke(this, null)
        }
    }
}
