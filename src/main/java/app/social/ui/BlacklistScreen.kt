/*
 * Draws the blacklist page and reports its outcomes. BlacklistScreen collects the view model's
 * state once and hands that State down, so BlacklistListContent reads it and recomposes on its
 * own. It also starts a one-time collector that feeds events to the snackbar host.
 * BlacklistListContent picks exactly one view: the spinner, the empty or error text, or the list.
 * Each list row is a BlacklistItemCard, and BlacklistEffectHandler turns events into snackbar
 * messages.
 */
package app.social.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.theme.WhereDrunkColors.LocalThemeColors
import com.alderex.R
import com.alderex.data.remote.model.BlacklistItem
import com.alderex.ui.social.BlacklistViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The blacklist page (route "blacklist"): the blocked users, each with an unblock button that asks
 * for confirmation; errors and a finished unblock show as a snackbar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BlacklistScreen(
    onBack: () -> Unit = {},
    viewModel: BlacklistViewModel = hiltViewModel(),
) {
    // The State object is passed on rather than its value, so reading uiState.value happens inside
    // the content composable.
    val uiState = viewModel.uiState.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    // The key Unit never changes, so the collector starts once, survives recompositions, and is
    // cancelled when the screen leaves composition.
    LaunchedEffect(Unit) { BlacklistEventCollector(viewModel, snackbarHostState).collectEvents(this) }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("黑名单") },
                navigationIcon = { IconButton(onClick = onBack) { BlacklistBackIcon() } },
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        content = { padding -> BlacklistScreenContent(viewModel, uiState)(padding) },
    )
}

/** The tip, the blocked users, and the next page's loader while more follow. */
@Composable
internal fun BlacklistListContent(viewModel: BlacklistViewModel, screenState: State<BlacklistUiState>) {
    val state = screenState.value
    val colors = LocalThemeColors.current
    // Loading takes priority: while isLoading is true, the spinner shows even if items already
    // exist, and the early return skips everything below.
    if (state.isLoading) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        return
    }
    // With no items, the error text shows if there is one, otherwise the empty message. An error
    // that arrives while items exist leaves the list on screen.
    if (state.items.isEmpty()) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(state.error ?: "黑名单为空", color = colors.textSecondary)
        }
        return
    }
    LazyColumn(Modifier.fillMaxSize()) {
        item { with(BlacklistItemComposable(colors)) { invoke() } }
        // LazyColumn requires distinct keys, so each userId must appear only once in items. An
        // unblockingId of null matches no row, so no spinner shows.
        items(state.items, key = { it.userId }) { item ->
            BlacklistItemCard(item, state.unblockingId == item.userId) { FriendActionReference(viewModel, 3)(item) }
        }
        // The loader row exists only while hasMore is true. It receives the current list, the
        // flags and loadMore.
        if (state.hasMore) {
            item { with(BlacklistLoadingItem(state.items, state.hasMore, state.isLoadingMore, viewModel::loadMore)) { invoke() } }
        }
    }
}

/** One blocked user: name, reason, and the unblock button (a spinner while it runs). */
@Composable
internal fun BlacklistItemCard(item: BlacklistItem, isRemoving: Boolean, onRemove: () -> Unit) {
    val colors = LocalThemeColors.current
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            // A blank nickname falls back to the id, so userId 42 shows as "#42".
            Text(item.nickname.ifBlank { "#${item.userId}" }, color = colors.textPrimary)
            // A null reason adds no second line.
            item.reason?.let { Text(it, style = MaterialTheme.typography.bodySmall, color = colors.textSecondary) }
        }
        // While a removal runs, the spinner replaces the button, so the row offers nothing to tap
        // a second time.
        if (isRemoving) {
            CircularProgressIndicator(Modifier.size(20.dp))
        } else {
            TextButton(onClick = onRemove) { Text(stringResource(R.string.social_unblock), color = colors.primary) }
        }
    }
}

/**
 * Both the cancel button and a tap outside the dialog call onDismiss. Only the confirm button
 * calls onConfirm, and it reuses the unblock string that also serves as the title.
 */
@Composable
fun UnblockConfirmDialog(nickname: String, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onConfirm) { Text(stringResource(R.string.social_unblock)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) } },
        title = { Text(stringResource(R.string.social_unblock)) },
        text = { Text(nickname) },
    )
}

/** Shows the blacklist page's events: an error's message, or that the unblock went through. */
internal class BlacklistEffectHandler(private val snackbarState: SnackbarHostState) : suspend (Any?) -> Unit {
    override suspend fun invoke(event: Any?) {
        // Any other event, including null, shows nothing. showSnackbar suspends until the snackbar
        // goes away, so events queued behind it are shown one after another.
        when (event) {
            is ShowErrorState -> snackbarState.showSnackbar(event.message)
            is UnblockSuccessState -> snackbarState.showSnackbar("已移出黑名单")
        }
    }
}
