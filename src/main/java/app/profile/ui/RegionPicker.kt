/*
 * Shows a cascading province, city and district chooser in a modal bottom sheet, and draws the
 * rows it lists. RegionPickerDialog splits the incoming region into up to three starting
 * selections and loads the region tree once. It fills the city and district lists along the path
 * that matches those selections and opens the deepest tab it reached. It then hands every list,
 * selection, the tab and the loading flag to RegionPickerSheet as state holders.
 */
package app.profile.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForwardIos
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.cache.Region
import app.coroutine.utils.RegionLookup
import app.theme.WhereDrunkColors.LocalThemeColors

/**
 * The sheet opens fully expanded. The region text is read only when the holders below are first
 * remembered, so a new region argument does not reset the selections while the dialog stays
 * composed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RegionPickerDialog(
    region:          String = "",
    onRegionSelected: (String) -> Unit,
    onDismiss:       () -> Unit
) {
    val context          = LocalContext.current
    val scope            = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Trims, splits on single spaces and drops empty pieces, so "A  B C" gives [A, B, C]. A
    // missing level yields no element, and getOrNull turns it into an empty selection.
    val provinceCityDistrict = region.trim().split(" ").filter { it.isNotEmpty() }

    // 级联数据
    val provinces  = remember { mutableStateOf<List<String>>(emptyList()) }
    val cities     = remember { mutableStateOf<List<String>>(emptyList()) }
    val districts  = remember { mutableStateOf<List<String>>(emptyList()) }
    val isLoading  = remember { mutableStateOf(true) }

    // 当前选中
    val selectedProvince = remember { mutableStateOf(provinceCityDistrict.getOrNull(0) ?: "") }
    val selectedCity     = remember { mutableStateOf(provinceCityDistrict.getOrNull(1) ?: "") }
    val selectedDistrict = remember { mutableStateOf(provinceCityDistrict.getOrNull(2) ?: "") }

    // 当前 tab
    val selectedTab = remember { mutableIntStateOf(0) }

    // 加载区域数据
    LaunchedEffect(Unit) {
        // Keyed on Unit, so it runs once when the dialog enters composition and is not restarted
        // by recomposition. Each Region's children form the next level down.
        val list = RegionLookup.loadRegions(context) as List<Region>
        provinces.value = list.map { it.name }
        // 如果有初始值，预选对应 tab
        val province = list.firstOrNull { it.name == selectedProvince.value }
        if (province != null) {
            cities.value = province.children.map { it.name }
            val city = province.children.firstOrNull { it.name == selectedCity.value }
            if (city != null) {
                districts.value = city.children.map { it.name }
                selectedTab.intValue = 2
            } else {
                selectedTab.intValue = 1
            }
        }
        // Cleared only after the pre-selection above, so the sheet never sees loading finished
        // while the lists are still being filled.
        isLoading.value = false
    }

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState
    ) {
        // Every selection, list and the tab live here as state holders that the sheet reads and
        // sets, so they outlive recompositions of the sheet content.
        RegionPickerSheet(
            onDismiss = onDismiss,
            onRegionSelected = onRegionSelected,
            selectedProvince = selectedProvince,
            selectedCity = selectedCity,
            selectedDistrict = selectedDistrict,
            selectedTab = selectedTab,
            loading = isLoading,
            provinces = provinces,
            cities = cities,
            districts = districts,
            scope = scope,
            context = context
        )
    }
}


/**
 * 列表项，带选中状态
 */
@Composable
fun RegionItem(
    text: String,
    selected: Boolean,
    showNext: Boolean,
    onClick: () -> Unit
) {
    val colors = LocalThemeColors.current
    val accentColor = colors.primary
    // clickable comes before padding, so the whole padded row reacts to taps, not just the text.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text       = text,
            modifier   = Modifier.weight(1f),
            color      = if (selected) accentColor else colors.textPrimary,
            fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal,
            style      = MaterialTheme.typography.bodyLarge
        )
        // selected takes priority over showNext. A selected row shows only the check mark, and an
        // unselected row shows the arrow only when showNext is true.
        if (selected) {
            // 选中勾，不显示箭头
            Text(
                text  = "✓",
                color = accentColor,
                style = MaterialTheme.typography.bodyLarge
            )
        } else if (showNext) {
            Icon(
                imageVector        = Icons.AutoMirrored.Filled.ArrowForwardIos,
                contentDescription = null,
                modifier           = Modifier.width(14.dp).height(14.dp),
                tint               = colors.textSecondary.copy(alpha = 0.5f)
            )
        }
    }
    // This divider is emitted after the Row rather than inside it, so it sits below the row only
    // inside a vertical layout. The 16dp start inset lines it up with the label.
    HorizontalDivider(
        modifier  = Modifier.padding(start = 16.dp),
        color     = colors.divider.copy(alpha = 0.5f)
    )
}
