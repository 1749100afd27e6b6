/*
 * Renders the body of a sheet for choosing a nearby merchant. It shows a title and a divider, then
 * one of three things: a searching spinner, a not-found message, or a scrollable list of places.
 * The caller owns the loading flag and the list, and this composable only reads them and reports
 * back through two callbacks. Choosing a row first passes the item to the selection callback, then
 * asks the caller to close the sheet.
 */
package app.status.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors
import com.alderex.data.remote.model.PoiSelectionItem

/**
 * POI 选择弹窗内容
 * 显示正在搜索 / 空 / POI 列表
 */
@Composable
internal fun ColumnScope.PoiSelectionSheetContent(
    loading: Boolean,
    pois: List<*>,
    colors: app.theme.AppThemeColors,
    onItemClick: (Any?) -> Unit,
    onDismiss: () -> Unit
) {
    // The 24dp bottom padding applies below whichever branch is shown.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 24.dp)
    ) {
        Text(
            text = "选择附近商户",
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 12.dp)
        )

        HorizontalDivider()

        // Loading is checked before emptiness. Any existing list is therefore hidden while a
        // search runs, and the not-found text appears only after loading ends with no results.
        when {
            loading -> {
                // The spinner and empty states share a fixed 200dp height, so the sheet keeps the
                // same height in both.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(200.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        CircularProgressIndicator()
                        Spacer(Modifier.height(12.dp))
                        Text(
                            "正在搜索附近商户...",
                            color = colors.textSecondary,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
            }
            pois.isEmpty() -> {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(200.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        "未找到附近的商户",
                        color = colors.textSecondary,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
            else -> {
                LazyColumn {
                    // Every element must be a PoiSelectionItem, because each one is cast before
                    // its row is built. The click hands the same element to onItemClick before
                    // calling onDismiss, so the selection is delivered before the sheet is asked
                    // to close.
                    items(pois) { poi ->
                        PoiListItem(
                            item = poi as PoiSelectionItem,
                            onClick = {
                                onItemClick(poi)
                                onDismiss()
                            }
                        )
                    }
                }
            }
        }
    }
}
