/*
 * Draws the friends tab: a top bar of actions, a snackbar host, an add button and a list of groups
 * and of friends sorted into sections by level. FriendListScreen reads its state from
 * FriendListViewModel as Compose state. It drives loading through effects keyed on the refresh
 * key, the scroll position and the number of friends loaded, then hands the body to
 * FriendListContent2 along with the same list state. The other composables take all their data and
 * callbacks from the caller: the search field, the section row builder, the headers and rows, the
 * level tag and a delete dialog. Which sections are open is kept by the caller as a set of keys
 * passed into FriendListContent.
 */
package app.social.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.NearMe
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Block
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

import com.alderex.R
import com.alderex.data.remote.model.FriendInfo
import com.alderex.data.remote.model.GroupResponse
import com.alderex.ui.social.FriendListViewModel

import app.theme.TinySpacing
import app.theme.WhereDrunkColors.LocalThemeColors

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.CoroutineScope

/**
 * Every callback defaults to a no-op, so a caller wires up only the ones it needs. requestCount
 * only drives the badge on the bell icon, and refreshKey only triggers reloads when it changes to
 * a positive value.
 */
@Composable
fun FriendListScreen(
    onBack: () -> Unit = {},
    onAddFriend: () -> Unit = {},
    onFriendClick: (FriendInfo) -> Unit = {},
    onRequestsClick: () -> Unit = {},
    onBlacklistClick: () -> Unit = {},
    onSearchClick: () -> Unit = {},
    onInvite: (Long, String) -> Unit = { _, _ -> },
    onEmptyAction: () -> Unit = {},
    requestCount: Int = 0,
    refreshKey: Int = 0,
    viewModel: FriendListViewModel = hiltViewModel(),
) {
    // Read through delegation, so any change recomposes this screen; effects below see the value
    // current at the moment they start, since uiState is not one of their keys.
    val uiState by viewModel.uiState.collectAsState()
    // Kept as a State object rather than a delegated value so it can be handed down and read later
    // where it is used.
    val networkStateState = viewModel.networkStateFlow.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    val listState = rememberLazyListState()

    // Keyed on Unit, so the collection runs once for as long as the screen stays composed.
    // showSnackbar suspends until the snackbar is dismissed, so messages show one at a time in
    // arrival order; null entries are dropped before they reach it.
    LaunchedEffect(Unit) {
        viewModel.snackbarMessages.filterNotNull().collect { snackbarHostState.showSnackbar(it) }
    }
    // Reload whenever the caller bumps the refresh key
    LaunchedEffect(refreshKey) {
        // The guard skips the default key of 0, so a first composition with no bump does not call
        // loadData. A change from 0 to 1 does, and so does each later change, e.g. from 1 to 2.
        if (refreshKey > 0) viewModel.loadData()
    }

    // Each new search query brings in the friends not loaded yet, so the filter sees them all.
    FriendListLoadEffect(viewModel)

    // derivedStateOf turns the constantly changing scroll index into a boolean, so the effect
    // below restarts only when the list crosses between its first row and any later one.
    val isAtTop by remember { derivedStateOf { listState.firstVisibleItemIndex == 0 } }
    LaunchedEffect(isAtTop) {
        // Runs on each flip of isAtTop. Scrolling from row 0 to row 1 calls loadGroups once;
        // scrolling further keeps the flag false and calls nothing more. Scrolling back to row 0
        // restarts the effect, but the first check fails. The loading and error checks use uiState
        // as it was at that flip.
        if (!isAtTop && !uiState.isLoading && uiState.error == null) viewModel.loadGroups()
    }
    // With the list's last rows on screen, the next page of friends loads (FriendListAutoLoad), again
    // after each page while they stay in view.
    val isAutoLoadEnabled = remember {
        // True once the last visible row is among the final three. With 20 rows, a last visible
        // index of 17 gives 17 >= 17, true, while 16 gives false. With no rows laid out,
        // lastOrNull is null and comparing null with true yields false.
        derivedStateOf { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.let { it.index >= listState.layoutInfo.totalItemsCount - 3 } == true }
    }
    // A second State for the same flow, handed to the auto-load block and the body so they read
    // the latest value rather than a snapshot.
    val friendListState = viewModel.uiState.collectAsState()
    // The friend count is a key, so a page that grows the list restarts the block even while the
    // flag stays true.
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(isAutoLoadEnabled.value, uiState.friends.size,
        block = FriendListAutoLoad(viewModel, isAutoLoadEnabled, friendListState, null) as suspend CoroutineScope.() -> Unit)

    val colors = LocalThemeColors.current
    // contentWindowInsets of zero means the padding handed to the body covers the top bar but adds
    // no system bar space. The floating button calls onEmptyAction, not onAddFriend; onAddFriend
    // is reached from the person icon in the top bar and from the body.
    Scaffold(
        topBar = {
            Row(
                Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Home hands its nearby page here (the friends tab has nothing to go back to).
                IconButton(onClick = onBack) {
                    // The string is this icon's content description; the other top bar icons pass
                    // null and so carry none.
                    Icon(Icons.Default.NearMe, "附近的人", tint = colors.textPrimary)
                }
                // weight(1f) makes the title take all the width the icons leave, pushing the
                // action icons to the end of the row.
                Text(
                    stringResource(R.string.social_friends),
                    color = colors.textPrimary,
                    fontSize = 18.sp,
                    modifier = Modifier.weight(1f),
                )
                IconButton(onClick = onSearchClick) {
                    Icon(Icons.Default.Search, null, tint = colors.textPrimary)
                }
                Box {
                    IconButton(onClick = onRequestsClick) {
                        Icon(Icons.Default.Notifications, null, tint = colors.textPrimary)
                    }
                    // The badge shares the Box with the bell and is aligned to its top end, so it
                    // overlaps the icon. A count of zero or less draws nothing.
                    if (requestCount > 0) {
                        Text(
                            "$requestCount",
                            color = Color.White,
                            fontSize = 10.sp,
                            modifier = Modifier.align(Alignment.TopEnd)
                                .background(colors.primary, CircleShape)
                                .padding(horizontal = 4.dp),
                        )
                    }
                }
                IconButton(onClick = onBlacklistClick) {
                    Icon(Icons.Default.Block, null, tint = colors.textPrimary)
                }
                IconButton(onClick = onAddFriend) {
                    Icon(Icons.Default.PersonAdd, null, tint = colors.textPrimary)
                }
            }
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        floatingActionButton = {
            FloatingActionButton(
                onClick = onEmptyAction,
                containerColor = colors.primary,
                contentColor = Color.White,
            ) { Icon(Icons.Default.Add, "添加好友") }
        },
        containerColor = colors.background,
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { padding ->
        // The first commit's body: offline banner, search, the pull-to-refresh list and the delete dialog.
        FriendListContent2(padding, colors, viewModel, listState, friendListState, networkStateState, onAddFriend, onFriendClick, onInvite)
    }
}

/**
 * Holds no text of its own: the field always shows query, so onQueryChange must feed new text back
 * into query or typing has no effect. The modifier pads outside first, fixes the height, then
 * clips, fills and borders a 12dp rounded shape before the inner 10dp padding.
 */
@Composable
fun SearchBar(
    query: String,
    onQueryChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = LocalThemeColors.current
    Row(
        modifier.padding(horizontal = 16.dp).height(36.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(colors.surface)
            .border(1.dp, colors.borderColor, RoundedCornerShape(12.dp))
            .padding(horizontal = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            Icons.Default.Search, null, Modifier.size(16.dp),
            tint = colors.textSecondary.copy(alpha = 0.5f),
        )
        Spacer(Modifier.width(6.dp))
        // The placeholder and the field share one Box. The field is composed after the text, so it
        // draws on top and takes the taps while the hint shows through its empty area.
        Box(Modifier.weight(1f)) {
            // Placeholder while the field is empty
            if (query.isEmpty()) {
                Text(
                    "搜索酒友或酒友群…",
                    color = colors.textSecondary.copy(alpha = 0.45f),
                    fontSize = 13.sp,
                )
            }
            // singleLine keeps entry to one line, matching the fixed 36dp bar height.
            BasicTextField(
                value = query,
                onValueChange = onQueryChange,
                modifier = Modifier.fillMaxWidth(),
                textStyle = TextStyle(color = colors.textPrimary, fontSize = 13.sp),
                singleLine = true,
                cursorBrush = SolidColor(colors.primary),
            )
        }
    }
}

/**
 * Row order is the group section header, then the groups if open, then one header per level
 * followed by that level's friends if open, then a spinner while the next page loads. Index 0 is
 * always the group section header, which is what isAtTop in FriendListScreen checks. A section is
 * closed while its key ("groups", "L<level>") is in collapsedSections; a header's tap toggles it.
 */
@Composable
fun FriendListContent(
    groupedFriends: Map<Int, List<FriendInfo>>,
    filteredGroups: List<GroupResponse>,
    collapsedSections: Set<String>,
    isLoadingMore: Boolean,
    listState: LazyListState,
    onFriendClick: (FriendInfo) -> Unit,
    onDelete: (FriendInfo) -> Any,
    onToggleSection: (String) -> Any,
    onFriendAction: (Long, String) -> Unit,
) {
    val colors = LocalThemeColors.current
    LazyColumn(
        modifier = Modifier.fillMaxSize().background(colors.background),
        state = listState,
        contentPadding = PaddingValues(0.dp, 0.dp),
        verticalArrangement = Arrangement.spacedBy(0.dp),
    ) {
        // Section keys must match those sent to onToggleSection: "groups" here, and "L" followed
        // by the level below, e.g. "L3".
        val groupsExpanded = "groups" !in collapsedSections
        item {
            GroupSectionHeader(filteredGroups.size, groupsExpanded) { onToggleSection("groups") }
        }
        if (groupsExpanded) {
            // Rows carry no keys, so the list tracks them by position; opening or closing a
            // section shifts the index of every row after it.
            items(filteredGroups) { group ->
                GroupItem(group) { onFriendAction(group.id, group.name) }
            }
        }
        // Headers follow the map's own iteration order; nothing here sorts by level. Example:
        // groups open with 2 entries, level 3 open with 2 friends and level 1 closed with 4 gives
        // a header, 2 groups, the L3 header, 2 friends and the L1 header, 7 rows in all.
        groupedFriends.forEach { (level, friends) ->
            val expanded = "L$level" !in collapsedSections
            item {
                FriendGroupHeader(level, friends.size, expanded) { onToggleSection("L$level") }
            }
            if (expanded) {
                // onDelete's return value is discarded; the row only needs the call to happen.
                items(friends) { friend ->
                    FriendItem(friend, onClick = { onFriendClick(friend) }, onDelete = { onDelete(friend) })
                }
            }
        }
        // Appended last, so while shown it adds one row to the list's item count, which the
        // auto-load check in FriendListScreen reads.
        if (isLoadingMore) item { Box(Modifier.fillMaxWidth().padding(8.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator(Modifier.size(20.dp)) } }
    }
}

/**
 * Levels 3, 2 and 1 each get their own label and accent. Any other value, e.g. 0 or 5, falls to
 * the normal label in the secondary text color.
 */
@Composable
fun FriendGroupHeader(
    level: Int, count: Int,
    expanded: Boolean, onToggle: () -> Unit,
) {
    val colors = LocalThemeColors.current
    val (label, accent) = when (level) {
        3 -> stringResource(R.string.social_level_intimate) to colors.primaryVariant
        2 -> stringResource(R.string.social_level_drinking) to colors.secondary
        1 -> stringResource(R.string.social_level_casual) to colors.statusInfo
        else -> stringResource(R.string.social_level_normal) to colors.textSecondary
    }
    // clickable comes before the padding, so the whole 34dp row, padding included, toggles the
    // section.
    Row(
        Modifier.fillMaxWidth().height(34.dp)
            .clickable(onClick = onToggle).padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Surface(
            color = accent.copy(alpha = 0.12f),
            shape = RoundedCornerShape(4.dp),
        ) {
            Text(
                label, color = accent, fontSize = 12.sp,
                modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
            )
        }
        Text("($count)", fontSize = 12.sp, color = colors.textSecondary.copy(alpha = 0.5f))
        Spacer(Modifier.weight(1f))
        // Icon and description are chosen from expanded alone, so they follow whatever the caller
        // passes.
        Icon(
            if (expanded) Icons.Default.ExpandMore else Icons.Default.ExpandLess,
            if (expanded) "展开" else "折叠", Modifier.size(14.dp),
            tint = colors.textSecondary.copy(alpha = 0.4f),
        )
    }
}

/**
 * Uses the same layout as FriendGroupHeader, with a fixed label and the primary color at a lighter
 * 0.1 tint. count is whatever the caller passes, in FriendListContent the size of the filtered
 * group list.
 */
@Composable
fun GroupSectionHeader(
    count: Int,
    expanded: Boolean, onToggle: () -> Unit,
) {
    val colors = LocalThemeColors.current
    val accent = colors.primary
    Row(
        Modifier.fillMaxWidth().height(34.dp)
            .clickable(onClick = onToggle).padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Surface(
            color = accent.copy(alpha = 0.1f),
            shape = RoundedCornerShape(4.dp),
        ) {
            Text(
                "酒友群", color = accent, fontSize = 12.sp,
                modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
            )
        }
        Text("($count)", fontSize = 12.sp, color = colors.textSecondary.copy(alpha = 0.5f))
        Spacer(Modifier.weight(1f))
        Icon(
            if (expanded) Icons.Default.ExpandMore else Icons.Default.ExpandLess,
            if (expanded) "展开" else "折叠", Modifier.size(14.dp),
            tint = colors.textSecondary.copy(alpha = 0.4f),
        )
    }
}

/**
 * The material3 Card overload that takes onClick makes the whole card the tap target; only the
 * group's name is shown.
 */
@Composable
fun GroupItem(group: GroupResponse, onClick: () -> Unit) {
    val colors = LocalThemeColors.current
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 3.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = colors.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = TinySpacing.tiny),
    ) {
        Row(
            Modifier.fillMaxWidth().padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(group.name, color = colors.textPrimary, fontSize = 15.sp, modifier = Modifier.weight(1f))
        }
    }
}

/**
 * The clip comes before combinedClickable so the press ripple stays inside the rounded corners.
 * The Card has no onClick of its own, so both taps and long presses go to the modifier.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FriendItem(
    friend: FriendInfo,
    onClick: () -> Unit,
    onDelete: () -> Unit,
) {
    val colors = LocalThemeColors.current
    // A long press asks to delete the friend.
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 3.dp)
            .clip(RoundedCornerShape(12.dp)).combinedClickable(onClick = onClick, onLongClick = onDelete),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = colors.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = TinySpacing.tiny),
    ) {
        Row(
            Modifier.fillMaxWidth().padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(friend.nickname, color = colors.textPrimary, fontSize = 15.sp)
            // Friends at levels other than 1 to 3 show no tag, because FriendLevelTag emits
            // nothing for them.
            FriendLevelTag(friend.friendLevel)
        }
    }
}

/**
 * Labels are written inline here, whereas FriendGroupHeader reads string resources; the accents
 * for levels 3 to 1 match that header's.
 */
@Composable
fun FriendLevelTag(level: Int) {
    val colors = LocalThemeColors.current
    // Levels without a tag render nothing
    val (label, accent) = when (level) {
        3 -> "同醉密友" to colors.primaryVariant
        2 -> "酣饮酒友" to colors.secondary
        1 -> "浅酌搭子" to colors.statusInfo
        else -> return
    }
    // Uses 10sp text, smaller than the 12sp header tag, so it sits beside the 15sp nickname.
    Surface(
        color = accent.copy(alpha = 0.12f),
        shape = RoundedCornerShape(4.dp),
    ) {
        Text(
            label, color = accent, fontSize = 10.sp,
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
        )
    }
}

/**
 * Has no visibility state: the caller shows it by composing it and hides it by leaving it out.
 * onConfirm does not close it, so the caller must stop composing it once the delete is handled. A
 * tap outside, a back press and the cancel button all call onDismiss.
 */
@Composable
fun DeleteFriendDialog(
    name: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // name is inserted into the confirmation text exactly as given.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onConfirm) { Text("删除") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("取消") } },
        title = { Text("删除好友") },
        text = { Text("确定要删除好友「$name」吗？") },
    )
}
