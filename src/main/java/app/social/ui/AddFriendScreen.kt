/*
 * Builds the add-friend screen in Jetpack Compose, with a search field and a scan-entry card at
 * the top and a content area below. The main composable collects the view model's uiState and
 * passes plain values down to stateless composables. User input goes back through view-model
 * method references. One-off events arrive on a separate flow and either open a local confirmation
 * dialog or show a snackbar. The result list's click handler is viewModel::selectUser, and the
 * send-request dialog is shown whenever uiState.selectedUser is non-null.
 */
package app.social.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Group
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.SearchOff
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

import com.alderex.R
import com.alderex.ui.social.AddFriendViewModel
import com.alderex.data.remote.model.SearchUserResult
import app.theme.WhereDrunkColors.LocalThemeColors

/**
 * All navigation callbacks default to no-ops, so the screen can be composed alone. When
 * onDialogConfirm is null, the confirm button only closes the sent dialog. The view model comes
 * from Hilt by default but can be passed in directly.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddFriendScreen(
    onBack: () -> Unit = {},
    onScanClick: () -> Unit = {},
    onDialogConfirm: (() -> Unit)? = null,
    viewModel: AddFriendViewModel = hiltViewModel()
) {
    // collectAsState recomposes the screen on each new uiState value, so every branch below reads
    // a consistent snapshot.
    val uiState by viewModel.uiState.collectAsState()
    // Both values are held with remember, not rememberSaveable. They survive recomposition but are
    // rebuilt when the composable leaves and re-enters composition.
    val snackbarHostState = remember { SnackbarHostState() }
    var showSentDialog by remember { mutableStateOf(false) }

    // Reacts to one-off events emitted by the view model
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) starts this collector once on entering composition and cancels it
        // on leaving. showSnackbar suspends until the snackbar is dismissed or times out, so a
        // second error event is not handled until the first snackbar is gone.
        viewModel.events.collect { event ->
            when (event) {
                is SendSuccessState -> showSentDialog = true
                is ShowErrorEvent -> snackbarHostState.showSnackbar(event.message)
                is NeedRealNameAuthState -> snackbarHostState.showSnackbar(NeedRealNameAuth.instance.message)
            }
        }
    }

    // Every exit path clears the flag: outside tap, back, cancel and confirm. Only the confirm
    // button also calls onDialogConfirm.
    if (showSentDialog) {
        AlertDialog(
            onDismissRequest = { showSentDialog = false },
            confirmButton = {
                TextButton(onClick = {
                    showSentDialog = false
                    onDialogConfirm?.invoke()
                }) {
                    // Uses the platform's built-in OK and Cancel strings rather than app
                    // resources.
                    Text(stringResource(android.R.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = { showSentDialog = false }) {
                    Text(stringResource(android.R.string.cancel))
                }
            },
            title = { Text(stringResource(R.string.social_request_sent_title)) },
            text = { Text(stringResource(R.string.social_request_sent_message)) }
        )
    }

    // The Scaffold's inner padding is applied to the Column so the content starts below the top
    // bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.social_add_friend)) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                }
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
        ) {
            // The field is controlled: its text is uiState.searchKeyword, so typed characters only
            // appear after onQueryChange updates that value in the view model.
            SearchSection(
                query = uiState.searchKeyword,
                onQueryChange = viewModel::onQueryChange,
                onSearch = viewModel::search,
                isSearching = uiState.isSearching,
                modifier = Modifier.padding(16.dp)
            )
            ScanEntryCard(onClick = onScanClick, modifier = Modifier.padding(horizontal = 16.dp))
            // Until hasSearched is true, results is forced to null. The initial hint therefore
            // shows even if searchResults already holds a list.
            val results = if (uiState.hasSearched) uiState.searchResults else null
            // isSearching is checked first, so a running search replaces any earlier results with
            // the spinner. For example, after a finished search with 0 hits the empty state shows,
            // while 3 hits show the divider labelled with 3 followed by the list.
            when {
                uiState.isSearching -> LoadingContent()
                results == null -> InitialHint()
                results.isEmpty() -> EmptySearchResult()
                else -> {
                    SearchResultDivider(results.size)
                    SearchResultList(results, viewModel::selectUser)
                }
            }
        }
        // The dialog is composed inside the Scaffold content after the Column. It stays open as
        // long as selectedUser is non-null, and closing it is left to dismissRequestDialog.
        uiState.selectedUser?.let { user ->
            SendRequestDialog(
                user = user,
                message = uiState.requestMessage,
                onMessageChange = viewModel::onMessageChange,
                onSend = viewModel::sendRequest,
                onDismiss = viewModel::dismissRequestDialog,
                sending = uiState.isSending
            )
        }
    }
}

/**
 * fillMaxSize plus centered arrangement places the icon and both texts in the middle of whatever
 * height remains below the search controls.
 */
@Composable
fun EmptySearchResult() {
    val colors = LocalThemeColors.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon uses the primary color at half opacity, giving a softer look than the text
        // below it.
        Icon(
            Icons.Default.SearchOff,
            contentDescription = null,
            modifier = Modifier.size(56.dp),
            tint = colors.primary.copy(alpha = 0.5f)
        )
        Spacer(Modifier.height(16.dp))
        Text(
            stringResource(R.string.social_search_no_result),
            color = colors.textPrimary,
            style = MaterialTheme.typography.titleMedium
        )
        Spacer(Modifier.height(8.dp))
        Text(
            stringResource(R.string.social_search_no_result_hint),
            color = colors.textPrimary,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Unlike the empty state, this uses fillMaxWidth with 60dp padding, so it sits near the top
 * instead of being vertically centered.
 */
@Composable
fun InitialHint() {
    val colors = LocalThemeColors.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(60.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            Icons.Default.Group,
            contentDescription = null,
            modifier = Modifier.size(56.dp),
            tint = colors.textPrimary.copy(alpha = 0.3f)
        )
        // The literal contains a line break and is centered, so its two lines are each centered
        // with a 22sp line height.
        Text(
            "\u8f93\u5165\u624b\u673a\u53f7\u3001\u661f\u6cb3\u53f7\u6216\u6635\u79f0\n\u627e\u5230\u4f60\u7684\u9152\u53cb",
            color = colors.textPrimary.copy(alpha = 0.4f),
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            lineHeight = 22.sp
        )
    }
}

/**
 * Passing onClick to Card makes the whole card the tap target. The caller's modifier is applied
 * before fillMaxWidth, so the caller's padding narrows the card.
 */
@Composable
fun ScanEntryCard(onClick: () -> Unit, modifier: Modifier = Modifier) {
    val colors = LocalThemeColors.current
    Card(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp)
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(Icons.Default.QrCodeScanner, contentDescription = null, tint = colors.primary)
            Spacer(Modifier.width(12.dp))
            Text(stringResource(R.string.social_scan_add_friend), color = colors.textPrimary)
        }
    }
}

/**
 * Both dividers use weight(1f), so they split the width left after the label equally, keeping the
 * count text centered whatever its length.
 */
@Composable
fun SearchResultDivider(count: Int) {
    val colors = LocalThemeColors.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        HorizontalDivider(modifier = Modifier.weight(1f), color = colors.textPrimary.copy(alpha = 0.1f))
        // count is interpolated into the literal, so the label changes with results.size from the
        // caller.
        Text(
            "\u641c\u7d22\u7ed3\u679c $count \u4eba",
            color = colors.textPrimary.copy(alpha = 0.4f),
            fontSize = 12.sp
        )
        HorizontalDivider(modifier = Modifier.weight(1f), color = colors.textPrimary.copy(alpha = 0.1f))
    }
}

/**
 * LazyColumn composes only the visible rows. onSendRequest receives the SearchUserResult of the
 * row whose button was pressed.
 */
@Composable
fun SearchResultList(results: List<SearchUserResult>, onSendRequest: (SearchUserResult) -> Unit) {
    LazyColumn(
        contentPadding = PaddingValues(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Each row's lambda captures its own user, turning the item's parameterless click into
        // onSendRequest(user).
        items(results) { user ->
            UserResultItem(user) { onSendRequest(user) }
        }
    }
}

/**
 * Stateless search bar; the query text and the searching flag both come from the caller.
 */
@Composable
fun SearchSection(
    query: String,
    onQueryChange: (String) -> Unit,
    onSearch: () -> Unit,
    isSearching: Boolean,
    modifier: Modifier = Modifier
) {
    val colors = LocalThemeColors.current
    OutlinedTextField(
        value = query,
        onValueChange = onQueryChange,
        modifier = modifier.fillMaxWidth(),
        placeholder = { Text(stringResource(R.string.social_search_hint)) },
        leadingIcon = {
            Icon(Icons.Default.Search, contentDescription = null, tint = colors.textPrimary.copy(alpha = 0.4f))
        },
        trailingIcon = {
            if (isSearching) {
                // While a search runs, the spinner replaces the search button, so onSearch cannot
                // be triggered from the icon again until isSearching turns false.
                CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp, color = colors.primary)
            } else {
                // onSearch is wired only to this trailing button; the single-line field defines no
                // keyboard action here.
                IconButton(onClick = onSearch) {
                    Icon(Icons.Default.Search, contentDescription = null, tint = colors.primary)
                }
            }
        },
        singleLine = true,
        shape = RoundedCornerShape(22.dp)
    )
}

/**
 * The sending flag locks the whole dialog: the send and cancel buttons and the message field are
 * disabled while it is true.
 */
@Composable
fun SendRequestDialog(
    user: SearchUserResult,
    message: String,
    onMessageChange: (String) -> Unit,
    onSend: () -> Unit,
    onDismiss: () -> Unit,
    sending: Boolean
) {
    val colors = LocalThemeColors.current
    AlertDialog(
        // The dialog cannot be dismissed while the request is being sent
        onDismissRequest = remember(onDismiss, sending) { { if (!sending) onDismiss() } },
        confirmButton = {
            TextButton(onClick = onSend, enabled = !sending) {
                // The spinner takes the place of the send label inside the disabled button,
                // keeping the button's position while the request is in flight.
                if (sending) {
                    CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp, color = colors.primary)
                } else {
                    Text(stringResource(R.string.social_send_request), color = colors.primary)
                }
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss, enabled = !sending) {
                Text(stringResource(android.R.string.cancel))
            }
        },
        title = { Text(stringResource(R.string.social_send_request_title)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The chosen user's nickname is shown above the message field so the target of the
                // request is visible.
                Text(user.nickname)
                OutlinedTextField(
                    value = message,
                    onValueChange = onMessageChange,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !sending
                )
            }
        }
    )
}

/**
 * Each result is one card holding the nickname and an add button.
 */
@Composable
fun UserResultItem(user: SearchUserResult, onSendRequest: () -> Unit) {
    val colors = LocalThemeColors.current
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp)
    ) {
        Row(
            modifier = Modifier.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the nickname all width not taken by the button, which keeps the
            // button at the right edge whatever the nickname's length.
            Text(
                user.nickname,
                modifier = Modifier.weight(1f),
                color = colors.textPrimary,
                style = MaterialTheme.typography.titleSmall
            )
            Button(onClick = onSendRequest) {
                Text(stringResource(R.string.social_add))
            }
        }
    }
}
