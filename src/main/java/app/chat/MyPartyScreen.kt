/*
 * Builds the party screen as a Scaffold: the top bar holds a shared app-bar slot with a 发现酒局
 * button pinned to its bottom end, the floating button is a second slot, and the body is
 * MyPartyScreenContent reading the view model's collected state. One launched effect turns the
 * view model's String events into snackbars on a remembered host. Ids coming up from the content
 * are turned into Long before they reach the navigation callbacks.
 */
package app.chat

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.theme.WhereDrunkColors
import app.ui.screens.AppBarSlot
import com.alderex.ui.myparty.MyPartyViewModel
import myparty.MyPartyScreenContent

@Composable
fun MyPartyScreen(
    onNavigateBack: () -> Unit,
    onInvitationClick: (String, Long) -> Unit = { _, _ -> },
    onTabSelected: (Long) -> Unit = {},
    onCreateClick: () -> Unit = {},
    onDiscoverClick: () -> Unit = {},
    viewModel: MyPartyViewModel = viewModel(),
) {
    // The State object itself is handed to the content, not its current value, so the content
    // reads the latest value.
    val uiState = viewModel.uiStateFlow.collectAsState()
    // Remembered so the effect's collector and the SnackbarHost share one host state across
    // recompositions.
    val snackbarHostState = remember { SnackbarHostState() }
    val colors = WhereDrunkColors.LocalThemeColors.current

    // Keyed on Unit, it starts once when the screen enters composition and is cancelled when it
    // leaves. Because showSnackbar suspends until the bar is dismissed, events are shown one at a
    // time.
    LaunchedEffect(Unit) {
        snackbarHostState.collectSnackbarMessages(viewModel)
    }

    Scaffold(
        topBar = {
            Box {
                // AppBarSlot returns a composable that is invoked at once; index 9 here and 10 for
                // the floating button select different slots.
                AppBarSlot(onNavigateBack, colors, screenIndex = 9)()
                // 发现酒局 opens the party list (party_list), which nothing else in the app opens.
                TextButton(onDiscoverClick, Modifier.align(Alignment.BottomEnd).padding(end = 4.dp, bottom = 12.dp)) { Text("发现酒局", color = colors.primary) }
            }
        },
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
        floatingActionButton = {
            AppBarSlot(onCreateClick, colors, screenIndex = 10)()
        },
    ) { paddingValues ->
        MyPartyScreenContent(
            padding = paddingValues,
            theme = colors,
            uiState = uiState,
            viewModel = viewModel,
            onInvitationClick = { type, id -> onInvitationClick(type, id.toLong()) },
            onCreateParty = onCreateClick,
            onPartyClick = { onTabSelected(it.toLong()) },
        )
    }
}

/** Shows the view model's event texts as snackbars. */
private suspend fun SnackbarHostState.collectSnackbarMessages(viewModel: MyPartyViewModel): Unit =
    viewModel.events.collect { if (it is String) showSnackbar(it) }
