/*
 * Draws a region picker with a header holding cancel and confirm, a line showing the chosen
 * province, city and district, level tabs, and a list for the current level. The caller owns all
 * selection, tab, loading and list state through MutableState parameters. The sheet reads these
 * states on each recomposition, and RegionTabs and FootprintListContent receive the same states.
 * Confirm joins the non-empty selections with spaces and passes the result to onRegionSelected.
 */
package app.profile.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.WhereDrunkColors
import com.alderex.R
import kotlinx.coroutines.CoroutineScope

@Composable
fun RegionPickerSheet(
    onDismiss: () -> Unit,
    onRegionSelected: (String) -> Unit,
    selectedProvince: MutableState<String>,
    selectedCity: MutableState<String>,
    selectedDistrict: MutableState<String>,
    selectedTab: MutableIntState,
    loading: MutableState<Boolean>,
    provinces: MutableState<List<String>>,
    cities: MutableState<List<String>>,
    districts: MutableState<List<String>>,
    scope: CoroutineScope,
    context: Context,
) {
    Column(Modifier.fillMaxWidth(), Arrangement.Top, Alignment.Start) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), Arrangement.Start, Alignment.CenterVertically) {
            TextButton(onClick = onDismiss, content = { Text("取消") })
            Spacer(Modifier.weight(1f))
            Text(stringResource(R.string.region_picker_title), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
            Spacer(Modifier.weight(1f))
            // The lambda is remembered only per onRegionSelected, but it reads the three states
            // when clicked, so it always joins the current selection. For example, "P", "C" and ""
            // give "P C".
            val onConfirm = remember(onRegionSelected) {
                {
                    onRegionSelected(
                        listOf(selectedProvince.value, selectedCity.value, selectedDistrict.value)
                            .filter { it.isNotEmpty() }
                            .joinToString(" ")
                    )
                }
            }
            // Confirm stays disabled until a province is chosen. A city or district alone cannot
            // enable it.
            TextButton(onClick = onConfirm, enabled = selectedProvince.value.isNotEmpty(), content = { Text("确定") })
        }

        // This is the display form of the selection, with later parts prefixed by a space. The
        // line is omitted entirely when all three parts are empty.
        val regionText = buildString {
            if (selectedProvince.value.isNotEmpty()) append(selectedProvince.value)
            if (selectedCity.value.isNotEmpty()) append(" ${selectedCity.value}")
            if (selectedDistrict.value.isNotEmpty()) append(" ${selectedDistrict.value}")
        }
        if (regionText.isNotEmpty()) {
            val colors = WhereDrunkColors.LocalThemeColors.current
            Text(
                text = regionText,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
                style = MaterialTheme.typography.bodyMedium,
                color = colors.primary,
            )
        }

        HorizontalDivider()

        // RegionTabs gets the tab state and all three selections, so it shares them with the list
        // below.
        val tabs = RegionTabs(selectedTab, selectedProvince, selectedCity, selectedDistrict)
        TabRow(selectedTabIndex = selectedTab.intValue, tabs = tabs)

        // While loading, a fixed-height spinner area replaces the list.
        if (loading.value) {
            Column(Modifier.fillMaxWidth().height(300.dp), Arrangement.Top, Alignment.CenterHorizontally) {
                Spacer(Modifier.height(120.dp))
                CircularProgressIndicator()
            }
        } else {
            // Index 0 shows provinces and 1 shows cities. Every other index falls through to
            // districts.
            val currentList = when (selectedTab.intValue) {
                0 -> provinces.value
                1 -> cities.value
                else -> districts.value
            }

            // Items come from currentList. FootprintListContent also receives the mutable
            // selection, tab, cities and districts states, along with scope, context and
            // onRegionSelected.
            LazyColumn(modifier = Modifier.fillMaxWidth().height(340.dp), content = FootprintListContent(currentList, selectedTab, selectedProvince, selectedCity, selectedDistrict, scope, onRegionSelected, context, cities, districts))
        }

        Spacer(Modifier.height(32.dp))
    }
}
