package app.favorites

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import app.theme.WhereDrunkColors.LocalThemeColors
import com.alderex.ui.myfavorites.MyFavoritesViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// The favourites page (route my_favorites) around the first commit's MyFavoritesScreenBody: the
// screen, the rows and empty states the body calls, written from its calls, and the view model and
// state members it names, as extensions over the view model's own.

/** A saved place as the body's rows hand it on. */
typealias LocationItemData = FavoriteLocation

/** The favourites page: saved places and saved statuses, each in its tab; a place's 分享 hands it to [onShare]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MyFavoritesScreen(
    onBack: () -> Unit,
    onOpenLocation: (Double, Double, String, String) -> Unit = { _, _, _, _ -> },
    onOpenRoute: (String) -> Unit = {},
    onUpgrade: () -> Unit = {},
    onShare: (Double, Double, String, String) -> Unit = { _, _, _, _ -> },
    vm: MyFavoritesViewModel = hiltViewModel(),
) {
    val colors = LocalThemeColors.current
    val uiState = vm.uiState.collectAsState()
    val selectedTab = remember { mutableIntStateOf(0) }
    val limitExceeded = remember { mutableStateOf<FavoriteLocation?>(null) }
    val release = remember { mutableStateOf<FavoriteStatusItem?>(null) }
    val snackbarHostState = remember { SnackbarHostState() }
    // A load or delete that failed leaves its message on the state: shown once, then cleared.
    LaunchedEffect(uiState.value.errorMessage) { ShowSnackbarEffect(snackbarHostState, vm, uiState).run() }
    Scaffold(
        snackbarHost = { SnackbarHost(snackbarHostState) },
        topBar = {
            TopAppBar(
                // The first commit's title and count against the level's limit (FavoritesTitleContent, TopBarCountContent).
                title = { FavoritesTitleContent(colors) },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回") } },
                actions = { TopBarCountContent(colors, uiState) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = colors.topBarBg, titleContentColor = colors.textPrimary),
            )
        },
        containerColor = colors.background,
    ) { padding ->
        MyFavoritesScreenBody(padding, colors, selectedTab, listOf("地点", "动态"), uiState, vm, onUpgrade,
            onRemove = { vm.removeFavorite(it) }, onEdit = { onShare(it.lat, it.lng, it.name, it.address.orEmpty()) }, onNavigate = { onOpenLocation(it.lat, it.lng, it.name, it.address.orEmpty()) }, limitExceeded, release)
    }
}

/** No saved place yet. */
@Composable
fun EmptyFavoritesState(onAdd: () -> Unit) = EmptyFavoritesView()

/** No saved place yet (the favourites list's own placeholder, without an action). */
@Composable
fun EmptyFavoritesView() {
    Column(Modifier.fillMaxSize().padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
        Text("还没有收藏的地点", color = LocalThemeColors.current.textSecondary)
    }
}

/** No saved status yet. */
@Composable
fun EmptyStatusState(onAdd: () -> Unit) = EmptyStatusFavoritesView()

/** No saved status yet (the status list's own placeholder, without an action). */
@Composable
fun EmptyStatusFavoritesView() {
    Column(Modifier.fillMaxSize().padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
        Text("还没有收藏的动态", color = LocalThemeColors.current.textSecondary)
    }
}

/** The count of saved places against the level's limit. */
@Composable
fun AllCollectionsHeader(total: Int, limit: Int, vipLevel: Int) {
    Text(if (limit > 0) "全部收藏 $total/$limit" else "全部收藏 $total", color = LocalThemeColors.current.textSecondary,
        fontSize = 13.sp, modifier = Modifier.padding(12.dp))
}

/** One saved place: its name and address; a tap opens it, 分享 shares it ([onEdit]: the body's per-place action), the delete button removes it. */
@Composable
fun FavoriteLocationItemWithTimeline(
    favorite: FavoriteLocation,
    onItemClick: (LocationItemData) -> Unit,
    onAddPeople: () -> Unit,
    onAddLocation: () -> Unit,
    onAddTime: () -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
) {
    val colors = LocalThemeColors.current
    Row(Modifier.fillMaxWidth().clickable { onItemClick(favorite) }.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(favorite.name, color = colors.textPrimary, fontWeight = FontWeight.SemiBold)
            favorite.address?.let { Text(it, color = colors.textSecondary, fontSize = 12.sp) }
        }
        TextButton(onClick = onEdit) { Text("分享") }
        TextButton(onClick = onDelete) { Text("删除") }
    }
}

/** A saved place's card (StyledComposableLambda 1): the place's row, whose tap runs [onClick] while [enabled]; 分享 and 删除 the other two. */
@Composable
fun LocationFavoriteCard(location: FavoriteLocation, enabled: Boolean, onClick: () -> Unit, onShare: () -> Unit, onDelete: () -> Unit) =
    FavoriteLocationItemWithTimeline(location, { if (enabled) onClick() }, {}, {}, {}, onShare, onDelete)

/** One saved status: its author, text and place, with the button that releases it. */
@Composable
fun StatusRecordCard(record: FavoriteStatusItem, onRelease: () -> Unit, onRenew: () -> Unit) {
    val colors = LocalThemeColors.current
    Card(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp), colors = CardDefaults.cardColors(containerColor = colors.surface)) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(record.nickname, color = colors.textPrimary, fontWeight = FontWeight.Bold)
            Text(record.content, color = colors.textPrimary)
            record.locationName?.let { Text(it, color = colors.textSecondary, fontSize = 12.sp) }
            TextButton(onClick = onRelease) { Text("取消收藏") }
        }
    }
}

val MyFavoritesUiState.items get() = favorites
val MyFavoritesUiState.limit get() = maxFavorites
val MyFavoritesUiState.statusRecords get() = statusFavorites
val MyFavoritesUiState.dialogMessage get() = vipUpgradeMessage

fun MyFavoritesViewModel.refresh() = loadFavorites()
fun MyFavoritesViewModel.refreshStatusRecords() = loadFavorites()

fun MyFavoritesViewModel.removeFavorite(place: FavoriteLocation) {
    viewModelScope.launch { DeleteFavoriteJob(this@removeFavorite, place.id).run() }
}

/** Releases the saved status [id] (the record's own id). */
fun MyFavoritesViewModel.releaseStatusRecord(id: Long) {
    val record = uiState.value.statusFavorites.firstOrNull { it.id == id } ?: return
    viewModelScope.launch { DeleteFavoriteStatusJob(this@releaseStatusRecord, record.statusId, record.id).run() }
}

fun MyFavoritesViewModel.dismissUpgradeDialog() = mutableUiState.update { it.copy(showVipUpgradeDialog = false) }
