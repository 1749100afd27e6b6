/*
 * Renders the favorites screen as a tab row over a pull-to-refresh area, with three dialogs drawn
 * after the main column. Tab 0 shows the favorites list; any other index shows status records. The
 * selected index lives in the caller's MutableIntState, so a tab tap writes it and the tab row,
 * refresh flags and content branch all follow on the next recomposition. Refresh and release calls
 * go to the view model, while other actions leave through callbacks. Two dialogs open when a
 * caller-owned MutableState becomes non-null and close when it is set back to null; the third
 * follows showVipUpgradeDialog in the UI state.
 */
package app.favorites

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dialog.ConfirmDialog
import app.theme.AppThemeColors
import com.alderex.ui.myfavorites.MyFavoritesViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MyFavoritesScreenBody(
    padding: PaddingValues,
    colors: AppThemeColors,
    selectedTab: MutableIntState,
    tabTitles: List<String>,
    uiState: State<MyFavoritesUiState>,
    vm: MyFavoritesViewModel,
    onAddTag: () -> Unit,
    onRemove: (FavoriteLocation) -> Unit,
    onEdit: (FavoriteLocation) -> Unit,
    onNavigate: (LocationItemData) -> Unit,
    limitExceededDialog: MutableState<FavoriteLocation?>,
    vipUpgradeDialog: MutableState<FavoriteStatusItem?>
) {
    // The state is read once, so every branch below renders from the same snapshot.
    val s2 = uiState.value
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .background(colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TabRow(
            selectedTabIndex = selectedTab.intValue,
            containerColor = colors.surface,
            contentColor = colors.primary,
            indicator = { tabPositions ->
                val idx = selectedTab.intValue
                if (idx < tabPositions.size) {
                    Box(
                        modifier = Modifier
                            .tabIndicatorOffset(tabPositions[idx])
                            .height(3.dp)
                            .padding(horizontal = 20.dp)
                            .background(
                                brush = Brush.horizontalGradient(
                                    colors = listOf(colors.gradientStart, colors.primary, colors.gradientStart),
                                ),
                                shape = RoundedCornerShape(2.dp),
                            )
                    )
                }
            },
            divider = { HorizontalDivider(color = colors.divider) },
            tabs = {
                tabTitles.forEachIndexed { index, title ->
                    Tab(
                        selected = selectedTab.intValue == index,
                        onClick = { selectedTab.intValue = index },
                        text = {
                            Text(
                                title,
                                fontWeight = if (selectedTab.intValue == index) FontWeight.ExtraBold else FontWeight.Normal,
                                color = if (selectedTab.intValue == index) colors.primary else colors.textSecondary,
                                maxLines = 1
                            )
                        },
                        selectedContentColor = colors.primary,
                        unselectedContentColor = colors.textSecondary
                    )
                }
            }
        )
        PullToRefreshBox(
            isRefreshing = when (selectedTab.intValue) {
                0 -> s2.isLoading
                else -> s2.isLoadingStatuses
            },
            onRefresh = {
                when (selectedTab.intValue) {
                    0 -> vm.refresh()
                    else -> vm.refreshStatusRecords()
                }
            },
            modifier = Modifier.fillMaxSize()
        ) {
            when (selectedTab.intValue) {
                0 -> {
                    // The empty state appears only after loading ends with no items. During a
                    // first load with an empty list, the header and an empty list show instead.
                    if (s2.items.isEmpty() && !s2.isLoading) {
                        EmptyFavoritesState(onAdd = onAddTag)
                    } else {
                        Column(modifier = Modifier.fillMaxSize()) {
                            // The header sits outside the LazyColumn, so it stays fixed while the
                            // list scrolls.
                            AllCollectionsHeader(
                                total = s2.items.size,
                                limit = s2.limit,
                                vipLevel = s2.vipLevel
                            )
                            LazyColumn(
                                modifier = Modifier.fillMaxSize()
                            ) {
                                item {
                                    Text(
                                        text = "我的收藏",
                                        style = androidx.compose.ui.text.TextStyle(
                                            fontSize = 16.sp,
                                            fontWeight = FontWeight.SemiBold,
                                            color = colors.textPrimary
                                        ),
                                        modifier = Modifier.padding(start = 12.dp, top = 16.dp, bottom = 8.dp)
                                    )
                                }
                                // Rows are keyed by id so they keep their state across inserts,
                                // removals and reorders. Duplicate ids make LazyColumn throw. The
                                // click forwards the item the row reports, while edit and delete
                                // pass the row's own favorite.
                                items(s2.items, key = { it.id }) { fav ->
                                    FavoriteLocationItemWithTimeline(
                                        favorite = fav,
                                        onItemClick = { item -> onNavigate(item) },
                                        onAddPeople = { onAddTag() },
                                        onAddLocation = { },
                                        onAddTime = { },
                                        onEdit = { onEdit(fav) },
                                        onDelete = { onRemove(fav) }
                                    )
                                }
                                // Leaves 40dp of space under the last favorite.
                                item {
                                    Spacer(modifier = Modifier.height(40.dp))
                                }
                            }
                        }
                    }
                }
                else -> {
                    // This uses the same rule as tab 0: the empty state appears only once status
                    // loading has finished with no records.
                    if (s2.statusRecords.isEmpty() && !s2.isLoadingStatuses) {
                        EmptyStatusState { onAddTag() }
                    } else {
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            contentPadding = PaddingValues(bottom = 40.dp)
                        ) {
                            // Record ids serve as keys; pending placeholders (id 0) are keyed by
                            // position. Release does not act at once. It stores the record, which
                            // opens the dialog further down.
                            itemsIndexed(s2.statusRecords, key = { index, it -> if (it.id == 0L) "pending_$index" else it.id }) { _, r ->
                                StatusRecordCard(
                                    record = r,
                                    onRelease = { vipUpgradeDialog.value = r },
                                    onRenew = { onAddTag() }
                                )
                            }
                            // Adds 28dp after the last card, on top of the 40dp bottom content
                            // padding.
                            item {
                                Spacer(Modifier.height(28.dp))
                            }
                        }
                    }
                }
            }
        }
    }

    // This dialog shows whenever the caller stores a favorite in limitExceededDialog. Every exit
    // clears the state to null, and only the confirm button also calls onAddTag.
    limitExceededDialog.value?.let { place ->
        AlertDialog(
            onDismissRequest = { limitExceededDialog.value = null },
            icon = { Icon(Icons.Default.Warning, contentDescription = null) },
            title = { Text("加星上限", fontWeight = FontWeight.Bold) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    Text(
                        "收藏 \u201C${place.name}\u201D 可能需要先移除一个已有收藏。",
                        fontSize = 13.sp
                    )
                }
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        limitExceededDialog.value = null
                        onAddTag()
                    }
                ) { Text("了解 VIP") }
            },
            dismissButton = {
                TextButton(onClick = { limitExceededDialog.value = null }) { Text("稍后") }
            }
        )
    }

    // A status card's release action opens this dialog. Only confirm calls releaseStatusRecord
    // with the stored record's id before clearing the state. Dismissing or cancelling clears it
    // without releasing. A pending placeholder has id 0, so confirming on one passes 0.
    vipUpgradeDialog.value?.let { record ->
        AlertDialog(
            onDismissRequest = { vipUpgradeDialog.value = null },
            icon = { Icon(Icons.Default.Info, contentDescription = null) },
            title = { Text("升级会员") },
            text = { Text("会员可设置多条路线与筛选，并续期期限更长的定位。") },
            confirmButton = {
                TextButton(
                    onClick = {
                        vm.releaseStatusRecord(record.id)
                        vipUpgradeDialog.value = null
                    }
                ) { Text("VIP 页") }
            },
            dismissButton = {
                TextButton(onClick = { vipUpgradeDialog.value = null }) { Text("取消") }
            }
        )
    }
    // Visibility comes from view-model state, so closing goes through dismissUpgradeDialog.
    // Confirm closes the dialog first and then calls onAddTag.
    if (s2.showVipUpgradeDialog) {
        ConfirmDialog(
            title = "收藏上限",
            message = s2.dialogMessage.ifBlank {
                "升级VIP解锁更多收藏"
            },
            confirmText = when {
                // A vipLevel below 1 (for example 0) selects the first label; 1 or above selects
                // the second.
                s2.vipLevel < 1 -> "去开通"
                else -> "去升级"
            },
            onDismiss = { vm.dismissUpgradeDialog() },
            onConfirm = {
                vm.dismissUpgradeDialog()
                onAddTag()
            }
        )
    }
}
