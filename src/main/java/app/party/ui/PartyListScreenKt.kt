/*
 * Builds the party list screen over PartyListViewModel's state flow: a scaffold with top bar,
 * snackbar and create button, whose body is PartyListContent fed by the helpers below. A derived
 * flag watches the lazy list's layout and restarts an effect that may fetch the next page whenever
 * it flips; a second effect, started once, turns the view model's events into navigation callbacks
 * and snackbar messages. Tabs and list are returned as composable lambdas for the content to
 * place, and a tab without parties can fall back to EmptyPartyState.
 */
@file:JvmName("PartyListScreenKt")

package app.party.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import app.theme.WhereDrunkColors.LocalThemeColors
import com.alderex.ui.party.PartyListViewModel
import kotlinx.coroutines.launch

/**
 * The party list (route party_list): the first commit's body, PartyListContent (search field, tabs,
 * pull-to-refresh list), over PartyListViewModel's state. The view model's events open a party's
 * detail or the create form (PartyListCollector), a failed next page shows in the snackbar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PartyListScreen(
    onNavigateBack: () -> Unit,
    onPartyClick: (Long) -> Unit,
    onCreateClick: () -> Unit,
    viewModel: PartyListViewModel = hiltViewModel(),
) {
    val uiState = viewModel.uiState.collectAsState()
    val colors = LocalThemeColors.current
    // keyword is recreated from the state whenever its searchKeyword changes, so edits stay local
    // until the view model's value moves.
    val keyword = remember(uiState.value.searchKeyword) { mutableStateOf(uiState.value.searchKeyword) }
    val listState = rememberLazyListState()
    // The list's last three rows in view, once a page shows, ask for the next page (the first commit's PartyListPrefetchEffect).
    val shouldLoadMore = remember {
        // Recomputes on scroll or new state, but readers only react when the boolean flips.
        // Example: 20 rows, last visible index 17 ≥ 17 gives true; at 16 it is false. The
        // isNotEmpty check matters because an empty list gives 0 ≥ -3.
        derivedStateOf {
            val total = listState.layoutInfo.totalItemsCount
            val shown = uiState.value
            !shown.isLoading && shown.parties.isNotEmpty() && (listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0) >= total - 3
        }
    }
    // Keyed on the flag's value, the effect restarts on every flip, to false too; the State itself
    // is passed so the effect can read its current value.
    LaunchedEffect(shouldLoadMore.value) { PartyListPrefetchEffect(viewModel, shouldLoadMore, uiState, null).invoke(this, null) }
    val snackbarHostState = remember { SnackbarHostState() }
    // Keyed on Unit, the collector starts once per entry into composition and is cancelled when
    // the screen leaves it.
    LaunchedEffect(Unit) { PartyListCollector(viewModel, snackbarHostState, onPartyClick, onCreateClick) }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("发现酒局", color = colors.textPrimary) },
                navigationIcon = { IconButton(onClick = onNavigateBack) { Icon(Icons.Default.ArrowBack, contentDescription = "返回", tint = colors.textPrimary) } },
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        floatingActionButton = {
            FloatingActionButton(onClick = PartyListActions(viewModel, 0), containerColor = colors.primary) { PartyListFabIconLambda() }
        },
    ) { padding -> PartyListContent(keyword, viewModel, uiState, listState)(padding) }
}

/** PartyListContent's tabs (PartyScreenContentLambda's kind 8): a tab tapped shows its cached list and loads it again. */
internal fun PartyListTabs(tabs: List<Pair<PartyScope, String>>, selectedIndex: Int, viewModel: PartyListViewModel): @Composable () -> Unit = {
    tabs.forEachIndexed { index, (scope, label) ->
        Tab(selected = index == selectedIndex, onClick = ViewModelActionLambda(0, viewModel, scope), text = { Text(label) })
    }
}

/** The list under the tabs: the error, then the parties, or while none show the loader or the tab's empty state. A party opens its detail. */
internal fun PartyListPullToRefreshContent(listState: LazyListState, uiState: State<PartyListUiState>, viewModel: PartyListViewModel): @Composable BoxScope.() -> Unit = {
    val state = uiState.value
    val colors = LocalThemeColors.current
    LazyColumn(Modifier.fillMaxSize(), listState) {
        // The error row comes first and stays even while parties show, so a message and older rows
        // can appear together.
        state.error?.let { item { Text(it, color = colors.textSecondary, fontSize = 13.sp, modifier = Modifier.padding(16.dp)) } }
        if (state.parties.isEmpty()) {
            item {
                // With no parties, loading wins; the empty state shows only without an error,
                // since the error row already explains the blank list.
                if (state.isLoading) CircularProgressIndicator(Modifier.padding(32.dp), color = colors.primary)
                else if (state.error == null) EmptyPartyState(state.currentTab, PartyListActions(viewModel, 2))
            }
        }
        // Keying rows by party id keeps scroll position and row state when pages append. A tap
        // launches PartyListRefreshAction in the view model's scope, so it outlives this
        // composition.
        items(state.parties, key = { it.id }) { party ->
            GroupPartyItemCard(party, onClick = { viewModel.viewModelScope.launch(block = PartyListRefreshAction(viewModel, party.id).invoke) }, colors = colors)
        }
    }
}

/** A tab with no party (PartyScreenContentLambda's kind 7): what it lacks, and 发起酒局. */
@Composable
fun EmptyPartyState(scope: PartyScope, onCreateParty: () -> Unit) {
    val colors = LocalThemeColors.current
    Column(Modifier.fillMaxWidth().padding(vertical = 60.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // Used as an expression without else, this when must name every PartyScope value, so a new
        // one needs a text here before it compiles.
        val text = when (scope) {
            PartyScope.PUBLIC -> "暂无公开酒局"
            PartyScope.FRIENDS -> "酒友们还没有酒局"
            PartyScope.NEARBY -> "附近暂无酒局"
            PartyScope.MINE -> "你还没有酒局"
        }
        Text(text, color = colors.textSecondary, fontSize = 14.sp)
        // The button runs the callback it is given, which the list passes as PartyListActions kind
        // 2.
        TextButton(onClick = onCreateParty) { Text("＋ 发起酒局", color = colors.primary) }
    }
}
