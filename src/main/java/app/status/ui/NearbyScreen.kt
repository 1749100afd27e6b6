/*
 * Builds the nearby people screen, and the JvmName annotation fixes the generated class as
 * NearbyScreenKt. NearbyScreen starts location listening once either location permission is held
 * or granted, and it collects the view model's events to open a user or show a snackbar. It passes
 * state and list state to NearbyScreenContent. nearbyUsersContent lays out one NearbyUserCard per
 * user and requests the next page from a trailing item's effect when that item is composed.
 * EmptyNearbyState covers an empty result.
 */
@file:JvmName("NearbyScreenKt")

package app.status.ui

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import app.theme.WhereDrunkColors.LocalThemeColors
import app.ui.components.AvatarImage
import com.alderex.data.remote.model.NearbyUserInfo
import com.alderex.ui.status.NearbyViewModel

/**
 * The nearby people screen (route "nearby"): my visibility switch and the people near me. A
 * location fix sends my place first; without the location permission it is asked for.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NearbyScreen(
    onNavigateBack: () -> Unit,
    onUserClick: (Long) -> Unit,
    viewModel: NearbyViewModel = hiltViewModel()
) {
    val uiState = viewModel.uiState.collectAsState()
    val listState = rememberLazyListState()
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    // Either permission is enough, so coarse alone starts listening. If both are refused, nothing
    // starts and no message is shown.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        if (result.values.any { it }) viewModel.startLocationListening()
    }
    // Runs once per entry into composition. It starts listening directly when a permission is
    // already held; otherwise it asks for both at once.
    LaunchedEffect(Unit) {
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
        if (granted) viewModel.startLocationListening()
        else permissionLauncher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
    }
    // collect handles events one at a time, and showSnackbar suspends until the snackbar goes
    // away. A second message therefore waits for the first. Event kinds not listed are ignored.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                is NearbyEvent2.OpenUserDetail -> onUserClick(event.userId)
                is NearbyEvent2.ShowErrorEvent -> snackbarHostState.showSnackbar(event.message)
                is NearbyEvent2.ShowMessageEvent -> snackbarHostState.showSnackbar(event.message)
                else -> Unit
            }
        }
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("附近的人") },
                navigationIcon = { TextButton(onClick = onNavigateBack) { Text("返回") } }
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = LocalThemeColors.current.background
    ) { padding ->
        NearbyScreenContent(padding, viewModel, uiState, listState)
    }
}

/** No one nearby shows themselves. */
@Composable
fun EmptyNearbyState() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("附近暂时没有人", color = LocalThemeColors.current.textSecondary)
    }
}

/** One person nearby: avatar, name, distance and latest status; a stranger can be added. */
@Composable
fun NearbyUserCard(user: NearbyUserInfo, onAddFriend: (NearbyUserInfo) -> Unit, onClick: () -> Unit) {
    val colors = LocalThemeColors.current
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AvatarImage(url = user.avatarUrl)
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(user.nickname, color = colors.textPrimary, style = MaterialTheme.typography.titleSmall)
            val distance = user.distance?.let { formatDistance(it) }
            val status = user.latestStatus?.content
            // listOfNotNull drops the missing parts, so a user with a distance but no status shows
            // only the distance with no separator. With both missing, the line is empty.
            Text(listOfNotNull(distance, status).joinToString(" · "), color = colors.textSecondary, style = MaterialTheme.typography.bodySmall)
        }
        // The add button shows only for users who are not yet friends. Tapping it passes the whole
        // user to onAddFriend, while tapping the row calls onClick.
        if (!user.isFriend) TextButton(onClick = { onAddFriend(user) }) { Text("加好友") }
    }
}

/** The list's rows: one card a person, then a spinner while the next page loads. */
fun LazyListScope.nearbyUsersContent(
    users: List<NearbyUserInfo>,
    hasMore: Boolean,
    isLoadingMore: Boolean,
    onUserClick: (NearbyUserInfo) -> Unit,
    onFollowClick: (NearbyUserInfo) -> Unit,
    onLoadMore: () -> Unit
) {
    // userId is each row's key, so userIds must be unique within users. Rows keep their identity
    // when a page is appended.
    items(users, key = { it.userId }) { user ->
        NearbyUserCard(user, onFollowClick) { onUserClick(user) }
    }
    // While a page loads, the spinner replaces the trigger, so no second request starts. With no
    // users or no more pages, no trigger is added.
    if (isLoadingMore) {
        item { with(NearbyProgressItem) { invoke() } }
    } else if (hasMore && users.isNotEmpty()) {
        // The effect runs when this last item is composed, which is when it scrolls into view.
        // Being keyed on users.size, it fires again after each append. For example, with 20 users
        // it fires, and once 40 are shown, reaching the bottom fires it again.
        item { LaunchedEffect(users.size) { onLoadMore() } }
    }
}
