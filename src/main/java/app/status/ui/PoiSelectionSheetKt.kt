/*
 * Shows a modal bottom sheet for picking a point of interest, and draws a single place as a
 * clickable row. PoiSelectionSheet emits nothing while show is false. Otherwise it reads theme
 * colors from the composition local and hands the loading flag, the list and the callbacks to
 * PoiSelectionSheetContent. A clicked item is cast back to PoiSelectionItem and forwarded to
 * onPoiSelected. PoiListItem lays out an icon, the name, an optional type-and-distance line and an
 * optional address.
 */
package app.status.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.theme.WhereDrunkColors

import com.alderex.data.remote.model.PoiSelectionItem

// ==================== POI 选择组件 ====================
/**
 * POI 选择列表底部弹窗
 *
 * @param show 是否显示
 * @param loading 是否加载中
 * @param pois POI 列表
 * @param onPoiSelected POI 选择回调
 * @param onDismiss 关闭回调
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PoiSelectionSheet(
    show: Boolean,
    loading: Boolean,
    pois: List<PoiSelectionItem>,
    onPoiSelected: (PoiSelectionItem) -> Unit,
    onDismiss: () -> Unit,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
) {
    // Returning early drops the sheet from composition, so the caller has to set show to false,
    // for example in onDismiss, for it to go away.
    if (!show) return
    val colors = WhereDrunkColors.LocalThemeColors.current
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState
    ) {
        // The content's item callback is untyped, so each clicked item is cast to PoiSelectionItem
        // here; dismissing from inside the content uses the same onDismiss as the sheet.
        PoiSelectionSheetContent(
            loading = loading,
            pois = pois,
            colors = colors,
            onItemClick = { onPoiSelected(it as PoiSelectionItem) },
            onDismiss = onDismiss
        )
    }
}

/** POI 列表项 */
@Composable
fun PoiListItem(
    item: PoiSelectionItem,
    onClick: () -> Unit
) {
    val colors = WhereDrunkColors.LocalThemeColors.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 位置图标
        Icon(
            imageVector = Icons.Default.LocationOn,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = colors.primary
        )
        Spacer(modifier = Modifier.width(12.dp))
        // POI信息
        Column(modifier = Modifier.weight(1f)) {
            // The name is kept to one line with an ellipsis; weight(1f) on the enclosing column
            // gives it the width left after the icon.
            Text(
                text = item.poiName,
                style = MaterialTheme.typography.bodyLarge,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Spacer(modifier = Modifier.height(2.dp))
            // Distance is formatted as meters below 1000 and as kilometers with one decimal
            // otherwise, using the default locale: 850 gives "850m" and 1234 gives "1.2km". 999.6
            // passes the under-1000 check and rounds to "1000m".
            val dist = item.distance
            val distText = if (dist != null) {
                val d = dist.toDouble()
                if (d < 1000) "%.0fm".format(d) else "%.1fkm".format(d / 1000)
            } else null
            // The separator " · " is added only when both parts exist: "Bar" with 850 gives "Bar ·
            // 850m", distance alone gives "850m", and neither gives an empty string.
            val typeAndDist = buildString {
                if (item.poiTypeName.isNotEmpty()) append(item.poiTypeName)
                if (distText != null) {
                    if (isNotEmpty()) append(" · ")
                    append(distText)
                }
            }
            // The line and its spacer are both skipped when empty, so the address moves up without
            // an extra gap.
            if (typeAndDist.isNotEmpty()) {
                Text(
                    text = typeAndDist,
                    color = colors.textSecondary,
                    style = MaterialTheme.typography.bodySmall
                )
                Spacer(modifier = Modifier.height(2.dp))
            }
            // The address is the last element and is omitted when empty, so no trailing spacer is
            // needed.
            if (item.poiAddress.isNotEmpty()) {
                Text(
                    text = item.poiAddress,
                    color = colors.textSecondary,
                    style = MaterialTheme.typography.bodySmall,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}
