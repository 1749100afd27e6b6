/*
 * Shows a full-screen preview of one shared place: a top bar with back and favorite buttons, a
 * 350dp map area, and the place's name, address, map-app links and a sender row. MapSection shows
 * a placeholder when both coordinates are exactly 0.0. Otherwise it shows AmapWebView, a web map
 * that switches to StaticMapFallback, a single-image map with its own error overlay, once a load
 * error is reported. LocationPreviewScreen owns the favorite state: a LaunchedEffect fills
 * isFavorite and favRecordId from the server, and the heart button passes those same state
 * holders, plus the limit-dialog state, to LocationFavoriteToggle, guarded by favoriteBusy.
 */
package app.chat2

import android.os.Handler
import android.os.Looper
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.request.ImageRequest
import com.alderex.data.remote.api.FavoriteApi
import dagger.hilt.android.EntryPointAccessors
import app.component.ApplicationComponent
import app.theme.WhereDrunkColors.LocalThemeColors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import vip.VipBenefitService

/**
 * Fixed 350dp card that picks between the empty placeholder and the live map. Both branches fill
 * the same Box, so the layout below never shifts.
 */
@Composable
fun MapSection(latitude: Double, longitude: Double, address: String) {
    val colors = LocalThemeColors.current
    Box(
        modifier = Modifier.fillMaxWidth().height(350.dp).background(colors.cardBg),
        contentAlignment = Alignment.Center
    ) {
        // Only the exact pair (0.0, 0.0) counts as "no location". A point with just one zero
        // coordinate, such as (0.0, 121.5), still goes to the map.
        if (latitude == 0.0 && longitude == 0.0) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Icon(
                    Icons.Default.LocationOn,
                    null,
                    Modifier.size(48.dp),
                    colors.textSecondary.copy(alpha = 0.4f)
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    "暂无位置信息",
                    color = colors.textSecondary.copy(alpha = 0.4f),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        } else {
            AmapWebView(latitude, longitude, address)
        }
    }
}

/**
 * Web map that degrades to StaticMapFallback. mapFailed is remembered without keys, so once it
 * turns true this composable stays on the fallback even if latitude or longitude change later.
 */
@Composable
fun AmapWebView(latitude: Double, longitude: Double, address: String) {
    val mapFailed = remember { mutableStateOf(false) }
    // One Handler on the main looper per composition. The error callback posts the state write to
    // it, so the change to mapFailed lands as a separate main-thread message.
    val mainHandler = remember { Handler(Looper.getMainLooper()) }

    // AndroidView runs its factory only once while this branch stays in composition. loadUrl is
    // therefore not repeated for new coordinates; flipping mapFailed removes the WebView entirely.
    if (!mapFailed.value) {
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    // JavaScript and DOM storage are switched on, and the wide viewport with
                    // overview mode fits the page to the 350dp box.
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    settings.useWideViewPort = true
                    settings.loadWithOverviewMode = true
                    webViewClient = object : WebViewClient() {
                        // This overload is reported for any failed request, not only the main
                        // page, so a single failing sub-resource is enough to switch to the static
                        // image.
                        override fun onReceivedError(
                            view: WebView,
                            request: WebResourceRequest,
                            error: WebResourceError
                        ) {
                            // 加载失败时切换到静态地图
                            mainHandler.post { mapFailed.value = true }
                        }
                    }
                    // The place's static map, as the chat's location bubble shows it.
                    loadUrl(buildStaticMapUrl(latitude, longitude))
                }
            },
            modifier = Modifier.fillMaxSize()
        )
    } else {
        StaticMapFallback(latitude = latitude, longitude = longitude)
    }
}

/**
 * Image-only map used after the web map fails. Coil loads the URL, and the overlay appears only if
 * that load also ends in Error.
 */
@Composable
fun StaticMapFallback(latitude: Double, longitude: Double) {
    val colors = LocalThemeColors.current
    // The location and markers parameters put longitude first. For lat 31.23, lng 121.47 the
    // request reads location=121.47,31.23 at zoom 15 and 800*700, with a marker on the same point.
    val url = "https://restapi.amap.com/v3/staticmap?location=$longitude,$latitude&zoom=15&size=800*700&markers=mid,,A:$longitude,$latitude&key=YOUR_AMAP_KEY"
    // Starts as Empty and is updated through onState. Nothing is drawn over the image while it is
    // Empty or Loading.
    val loadState = remember { mutableStateOf<AsyncImagePainter.State>(AsyncImagePainter.State.Empty) }

    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current).data(url).crossfade(100).build(),
            contentDescription = "地图",
            modifier = Modifier.fillMaxSize(),
            onState = { s -> loadState.value = s },
            contentScale = ContentScale.Crop
        )
        if (loadState.value is AsyncImagePainter.State.Error) {
            Column(
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .background(colors.surface.copy(alpha = 0.85f))
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(Icons.Default.LocationOn, null, Modifier.size(40.dp), colors.primary)
                Spacer(Modifier.height(8.dp))
                Text("地图加载失败", style = MaterialTheme.typography.bodyMedium)
                // Shows the raw coordinates to six decimals, e.g. 31.2304 and 121.4737 become
                // "31.230400, 121.473700", so the place can still be read without a map.
                Text("%.6f, %.6f".format(latitude, longitude), color = colors.textSecondary, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

/**
 * Entry screen. onFavoriteClick runs only from the limit dialog's confirm button, and onExtra only
 * from the upgrade dialog.
 */
@Composable
fun LocationPreviewScreen(
    latitude: Double,
    longitude: Double,
    name: String,
    address: String,
    theme: String = "",
    subtitle: String = "",
    onBack: () -> Unit,
    onFavoriteClick: () -> Unit = {},
    onExtra: (() -> Unit)? = null
) {
    val colors = LocalThemeColors.current

    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    // Both services come from the application-level entry point and are remembered without keys,
    // so each lookup happens once per entry into composition.
    val favApi: FavoriteApi = remember { (EntryPointAccessors.fromApplication(context.applicationContext, ChatEntryPoint::class.java) as ApplicationComponent).provider34.get() as FavoriteApi }
    val vipBenefitService: VipBenefitService = remember { (EntryPointAccessors.fromApplication(context.applicationContext, ChatEntryPoint::class.java) as ApplicationComponent).createHelper() }


    // favRecordId holds the server id of the matching favorite, and stays null when there is none.
    val favRecordId = remember { mutableStateOf<Long?>(null) }
    // null 表示收藏状态尚未查询
    val isFavorite = remember { mutableStateOf<Boolean?>(null) }
    // 收藏请求进行中,防止重复点击
    val favoriteBusy = remember { mutableStateOf(false) }

    // 收藏数量达到上限时的升级提示
    val showLimitDialog = remember { mutableStateOf(false) }
    // limitMsg and tLabel are filled by the toggle before it raises showLimitDialog; the dialog
    // falls back to its own text when limitMsg is blank.
    val limitMsg = remember { mutableStateOf("") }
    val tLabel = remember { mutableStateOf("去升级") }

    // 已是 VIP 但仍无法收藏时的提示
    val showUpgradeDialog = remember { mutableStateOf(false) }

    // Runs again only when the coordinates change, not when name or address do. All failures
    // collapse to "not favorite" with no record id.
    LaunchedEffect(latitude, longitude) {
        withContext(Dispatchers.IO) {
            try {
                // The token lookup is inside the try, so a failing provider lands in the same
                // catch as a failed request.
                val token = ((EntryPointAccessors.fromApplication(context.applicationContext, ChatEntryPoint::class.java) as ApplicationComponent).tokenStoreProvider.get() as app.storage.TokenStore).getToken()
                // A logged-out user is shown as not favorite without any network call.
                if (token.isNullOrBlank()) { favRecordId.value = null; isFavorite.value = false; return@withContext }
                val r = favApi.getFavorites()
                // Coordinates must match with exact Double equality. For example, 31.2304 against
                // a stored 31.23040001 finds no record. A null body or data also gives null here.
                val m = r.body()?.data?.firstOrNull { it.lat == latitude && it.lng == longitude }
                favRecordId.value = m?.id
                // isFavorite becomes non-null here. Before that, the null value draws the same
                // outline heart as false.
                isFavorite.value = m != null
            } catch (_: Exception) { favRecordId.value = null; isFavorite.value = false }
        }
    }

    Scaffold(
        snackbarHost = { androidx.compose.material3.SnackbarHost(snackbarHostState) },
        containerColor = colors.background
    ) { _ ->
        Column(modifier = Modifier.fillMaxSize()
            .background(colors.background)
            .statusBarsPadding()
            .navigationBarsPadding()) {

            // 顶部导航栏
            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回", tint = colors.textPrimary) }
                Spacer(Modifier.weight(1f))
                // favoriteBusy blocks a second launch while one toggle is running. The coroutine
                // belongs to rememberCoroutineScope and is cancelled when the screen leaves
                // composition.
                IconButton(onClick = {
                    if (favoriteBusy.value) return@IconButton
                    favoriteBusy.value = true
                    // The toggle (LocationFavoriteToggle) removes a saved place or adds one after the
                    // max_favorites check, and clears the busy flag when it ends.
                    coroutineScope.launch {
                        // Receives the screen's own state holders, so its writes to isFavorite,
                        // favRecordId and the dialog state redraw this screen directly.
                        LocationFavoriteToggle(favApi, snackbarHostState, vipBenefitService, latitude, longitude, name, address,
                            isFavorite, favRecordId, limitMsg, tLabel, showLimitDialog, favoriteBusy, mutableStateOf(false)).run()
                    }
                }) {
                    Icon(
                        if (isFavorite.value == true) Icons.Default.Favorite else Icons.Default.FavoriteBorder,
                        "收藏",
                        tint = if (isFavorite.value == true) colors.primary else colors.textPrimary
                    )
                }
            }

            MapSection(latitude, longitude, address)

            // 地点信息
            Column(modifier = Modifier.fillMaxWidth().weight(1f).background(colors.surface)) {
                // 地名
                Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)) {
                    // A blank name shows a generic label. The address line is skipped when it is
                    // blank or just repeats the name.
                    Text(name.ifBlank { "位置" }, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold, maxLines = 2)
                    if (address.isNotBlank() && address != name) Text(address, style = MaterialTheme.typography.bodySmall, color = colors.textSecondary, maxLines = 3)
                    // 在地图中打开: the route to the place in the AMap or Baidu map app (OpenMapRoute, its web page as fallback).
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(androidx.compose.ui.res.stringResource(com.alderex.R.string.location_open_map), style = MaterialTheme.typography.bodySmall, color = colors.textSecondary)
                        // OpenMapRoute is called during composition, and its result is the click
                        // handler. Only the last argument, 0 or 1, differs between the two
                        // buttons.
                        androidx.compose.material3.TextButton(onClick = OpenMapRoute(context, latitude, longitude, name, 0)) { Text("高德地图") }
                        androidx.compose.material3.TextButton(onClick = OpenMapRoute(context, latitude, longitude, name, 1)) { Text("百度地图") }
                    }
                }

                androidx.compose.material3.HorizontalDivider()

                // 用户信息行
                Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 10.dp),
                    verticalAlignment = Alignment.CenterVertically) {
                    Icon(Icons.Default.AccountCircle, null, Modifier.size(32.dp), colors.textSecondary)
                    Spacer(Modifier.width(8.dp))
                    // theme is shown as the sender line on one line with an ellipsis. The weight
                    // keeps room for the optional subtitle on the right.
                    Text(theme, style = MaterialTheme.typography.bodySmall, maxLines = 1,
                        overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis, modifier = Modifier.weight(1f))
                    if (subtitle.isNotBlank()) {
                        Spacer(Modifier.width(4.dp))
                        Text(subtitle, style = MaterialTheme.typography.labelSmall, color = colors.textSecondary)
                    }
                }
            }
        }
    }

    // Both dialogs are drawn after the Scaffold, so they overlay the whole screen. Confirm closes
    // the dialog before calling onFavoriteClick.
    if (showLimitDialog.value) {
        app.dialog.ConfirmDialog(title="收藏上限",
            message = limitMsg.value.ifBlank { "升级VIP解锁更多收藏" },
            confirmText = tLabel.value,
            onConfirm = { showLimitDialog.value = false; onFavoriteClick() },
            onDismiss = { showLimitDialog.value = false })
    }

    // 收藏受阻时的升级提示,点去升级调 onExtra
    if (showUpgradeDialog.value) {
        // Confirm closes the dialog and then calls onExtra, if one was given. Dismiss and the
        // close button only hide it.
        AlertDialog(
            onDismissRequest = { showUpgradeDialog.value = false },
            confirmButton = { Text("去升级", modifier = Modifier.clickable { showUpgradeDialog.value = false; onExtra?.invoke() }) },
            dismissButton = { Text("关闭", Modifier.clickable { showUpgradeDialog.value = false }) },
            title = { Text("收藏失败", fontWeight = FontWeight.Bold) },
            text = { Text("仅 VIP 用户可收藏。请先开通或续费 VIP。") }
        )
    }
}
