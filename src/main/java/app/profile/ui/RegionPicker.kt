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
import app.theme.LocalAppThemeColors

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RegionPickerDialog(
    region:          String = "",
    onRegionSelected: (String) -> Unit,
    onDismiss:       () -> Unit
) {
    val context          = LocalContext.current
    val scope            = rememberCoroutineScope()
    // skipPartiallyExpanded opens the sheet at full height instead of stopping halfway.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The region is expected as space-separated "province city district". Blank parts are dropped,
    // so "A  B" gives ["A", "B"] and an empty string gives no parts.
    val provinceCityDistrict = region.trim().split(" ").filter { it.isNotEmpty() }

    // 级联数据
    var provinces  by remember { mutableStateOf<List<String>>(emptyList()) }
    var cities     by remember { mutableStateOf<List<String>>(emptyList()) }
    var districts  by remember { mutableStateOf<List<String>>(emptyList()) }
    var isLoading  by remember { mutableStateOf(true) }

    // 当前选中
    var selectedProvince by remember { mutableStateOf(provinceCityDistrict.getOrNull(0) ?: "") }
    // A missing part defaults to "", which matches no loaded name, so that level starts with
    // nothing selected.
    var selectedCity     by remember { mutableStateOf(provinceCityDistrict.getOrNull(1) ?: "") }
    var selectedDistrict by remember { mutableStateOf(provinceCityDistrict.getOrNull(2) ?: "") }

    // 当前 tab
    var selectedTab by remember { mutableIntStateOf(0) }

    // 加载区域数据
    LaunchedEffect(Unit) {
        // This is keyed on Unit, so it runs once while the dialog stays in composition. A later
        // change to region neither reloads the data nor reselects.
        val list = RegionDataManager.loadProvinces(context)
        provinces = list.map { it.name }
        // 如果有初始值，预选对应 tab
        val province = list.firstOrNull { it.name == selectedProvince }
        // Cities are filled only when the saved province name matches exactly. Otherwise the
        // picker stays on tab 0 and the city list stays empty.
        if (province != null) {
            cities = province.children.map { it.name }
            val city = province.children.firstOrNull { it.name == selectedCity }
            if (city != null) {
                districts = city.children.map { it.name }
                // Tab 2 opens only when both province and city match. The saved district is not
                // checked against the loaded list.
                selectedTab = 2
            } else {
                selectedTab = 1
            }
        }
        // This is cleared only after the lists are assigned, so the sheet never shows a finished
        // state with empty lists. If loading throws, this line is never reached and the flag stays
        // true.
        isLoading = false
    }

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState
    ) {
        // Every selection, list and the tab live here and change only through these callbacks, so
        // they outlive recompositions of the sheet content.
        RegionPickerSheet(
            onDismiss = onDismiss,
            onRegionSelected = onRegionSelected,
            selectedProvince = selectedProvince,
            onProvinceChange = { selectedProvince = it },
            selectedCity = selectedCity,
            onCityChange = { selectedCity = it },
            selectedDistrict = selectedDistrict,
            onDistrictChange = { selectedDistrict = it },
            selectedTab = selectedTab,
            onTabChange = { selectedTab = it },
            isLoading = isLoading,
            onLoadingChange = { isLoading = it },
            provinces = provinces,
            cities = cities,
            onCitiesChange = { cities = it },
            districts = districts,
            onDistrictsChange = { districts = it },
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
    val colors = LocalAppThemeColors.current
    val accentColor = colors.primary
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
        // A selected row shows the check instead of the arrow, even when showNext is true.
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
    // The 16dp inset lines the divider up with the row text, not with the screen edge.
    HorizontalDivider(
        modifier  = Modifier.padding(start = 16.dp),
        color     = colors.divider.copy(alpha = 0.5f)
    )
}
