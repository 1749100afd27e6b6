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
import app.theme.LocalThemeColors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import vip.VipBenefitService

@Composable
fun MapSection(latitude: Double, longitude: Double, address: String) {
    val colors = LocalThemeColors.current
    Box(
        modifier = Modifier.fillMaxWidth().height(350.dp).background(colors.cardBg),
        contentAlignment = Alignment.Center
    ) {
        // Exactly (0.0, 0.0) is treated as "no location", so a real point at that coordinate also
        // shows the placeholder instead of a map.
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

@Composable
fun AmapWebView(latitude: Double, longitude: Double, address: String) {
    val mapFailed = remember { mutableStateOf(false) }
    // Remembered so one Handler serves every recomposition. Posting to the main looper makes the
    // state write run on the main thread after the WebView callback has returned.
    val mainHandler = remember { Handler(Looper.getMainLooper()) }

    // Once the flag is set the WebView leaves composition and the static image takes its place.
    // Nothing here resets the flag, so the fallback stays for as long as this composable stays in
    // composition.
    if (!mapFailed.value) {
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    settings.useWideViewPort = true
                    settings.loadWithOverviewMode = true
                    webViewClient = object : WebViewClient() {
                        // This overload fires for any failed resource, not only the main page, so
                        // a single failed sub-request also switches to the static map.
                        override fun onReceivedError(
                            view: WebView,
                            request: WebResourceRequest,
                            error: WebResourceError
                        ) {
                            // 加载失败时切换到静态地图
                            mainHandler.post { mapFailed.value = true }
                        }
                    }
                }
            },
            modifier = Modifier.fillMaxSize()
        )
    } else {
        StaticMapFallback(latitude = latitude, longitude = longitude)
    }
}

@Composable
fun StaticMapFallback(latitude: Double, longitude: Double) {
    val colors = LocalThemeColors.current
    // The static map API takes longitude first, then latitude. For example, latitude 31.2 and
    // longitude 121.5 gives location=121.5,31.2, with the marker placed at the same point.
    val url = "https://restapi.amap.com/v3/staticmap?location=$longitude,$latitude&zoom=15&size=800*700&markers=mid,,A:$longitude,$latitude&key=YOUR_AMAP_KEY"
    // Starts as Empty, so only an actual Error shows the overlay. While the image is loading the
    // box stays blank.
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
                // Six decimals give roughly 0.1 m of precision, e.g. 31.200000, 121.500000.
                Text("%.6f, %.6f".format(latitude, longitude), color = colors.textSecondary, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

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
    // Remembered so the entry point lookup runs once, not on every recomposition.
    val favApi: FavoriteApi = remember { (EntryPointAccessors.fromApplication(context.applicationContext, ChatEntryPoint::class.java) as ApplicationComponent).provider34.get() }
    val vipBenefitService: VipBenefitService = remember { (EntryPointAccessors.fromApplication(context.applicationContext, ChatEntryPoint::class.java) as ApplicationComponent).createHelper() }


    // Removing a favorite needs the server record id. Null means no matching record is known.
    val favRecordId = remember { mutableStateOf<Long?>(null) }
    // null 表示收藏状态尚未查询
    val isFavorite = remember { mutableStateOf<Boolean?>(null) }
    // 收藏请求进行中,防止重复点击
    val favoriteBusy = remember { mutableStateOf(false) }

    // 收藏数量达到上限时的升级提示
    val showLimitDialog = remember { mutableStateOf(false) }
    val limitMsg = remember { mutableStateOf("") }
    val tLabel = remember { mutableStateOf("去升级") }

    // 已是 VIP 但仍无法收藏时的提示
    val showUpgradeDialog = remember { mutableStateOf(false) }

    // Keyed on the coordinates, so the favorite status is queried again whenever the location
    // changes.
    LaunchedEffect(latitude, longitude) {
        withContext(Dispatchers.IO) {
            try {
                val token = app.data.core.HttpIo.Bearer.getToken()
                // Without a token the status is "not favorited" rather than left as unknown
                // (null).
                if (token.isNullOrBlank()) { favRecordId.value = null; isFavorite.value = false; return@withContext }
                val r = favApi.getFavorites("Bearer $token")
                // Matching uses exact Double equality. A stored point that differs in any digit is
                // treated as a different place.
                val m = r.body()?.execute()?.data?.firstOrNull { it.latitude == latitude && it.longitude == longitude }
                favRecordId.value = m?.id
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
                // The busy flag drops taps until the current request finishes. The direction is
                // fixed at tap time, and an unknown status (null) counts as not favorited, so the
                // tap adds.
                IconButton(onClick = {
                    if (favoriteBusy.value) return@IconButton
                    favoriteBusy.value = true
                    val k = if (isFavorite.value == true) "0" else "1"
                    coroutineScope.launch {
                        val msg = withContext(Dispatchers.IO) {
                            try {
                                val token = app.data.core.HttpIo.Bearer.getToken()
                                // Returned as the snackbar text, since the whole IO block
                                // evaluates to the message to show.
                                if (token.isNullOrBlank()) return@withContext "登录后才能收藏"
                                if (k == "1") {
                                    try {
                                        val r = favApi.addFavorite("Bearer $token", mapOf(
                                            "latitude" to latitude,
                                            "longitude" to longitude,
                                            "force" to 1,
                                            "coordinateType" to 1,
                                            "coordSystem" to "0",
                                            "name" to name,
                                            "address" to address))
                                        // Success is judged from the executed call's status. The
                                        // id refresh below runs only after the heart is already
                                        // shown as filled.
                                        if (r.body()?.isSuccessful == true) {
                                            withContext(Dispatchers.Main) { isFavorite.value = true }
                                            // 刷新列表拿 record id(取消收藏需要它)
                                            val rec = favApi.getFavorites("Bearer $token").body()?.execute()?.data?.firstOrNull { it.latitude == latitude && it.longitude == longitude }?.id
                                            (rec ?: favRecordId.value)?.let { id ->
                                                withContext(Dispatchers.Main) { favRecordId.value = id }
                                            }
                                            "已收藏"
                                        } else {
                                            // Each read of the error body is guarded on its own.
                                            // If no body text can be read, the result falls
                                            // through to the generic "收藏失败".
                                            val errBody = try { r.body()?.execute()?.errorBody() } catch (_: Exception) { null }
                                            val raw = try { errBody?.string() } catch (_: Exception) { null }
                                            // 错误体为 JSON,读取 `code` 与 `a` 字段
                                            if (raw != null) {
                                                val parsed = try {
                                                    com.google.gson.JsonParser.parseString(raw).takeIf { it.isJsonObject }?.asJsonObject
                                                } catch (_: Exception) { null }
                                                // A missing or null `code` becomes "", which matches
                                                // none of the 403 checks below.
                                                val code = parsed?.get("code")?.takeIf { !it.isJsonNull }?.asString ?: ""
                                                var errorMessage = parsed?.get("a")?.takeIf { !it.isJsonNull }?.asString ?: ""
                                                if (errorMessage.isBlank()) {
                                                    // This is the fallback when `a` can't be read from
                                                    // parsed JSON. It captures the quoted string value,
                                                    // keeping escaped characters such as \" inside it.
                                                    val m = Regex("\"a\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").find(raw)
                                                    if (m != null) {
                                                        errorMessage = m.groupValues[1]
                                                        try {
                                                            errorMessage = com.google.gson.JsonParser.parseString("\"$errorMessage\"").asString
                                                        } catch (_: Exception) {}
                                                    }
                                                }
                                                when {
                                                    "MAP_FAVORITE_LIMIT_EXCEEDED" in raw || errorMessage.contains("上限") || errorMessage.contains("VIP") -> {
                                                        // 从错误文案中取出当前 VIP 等级用于提示
                                                        val cur = vipBenefitService.getCachedVipLevel()
                                                        // Takes the first number in parentheses, e.g.
                                                        // "...(2)..." gives 2, and the next tier shown is
                                                        // then 3.
                                                        val tier = Regex("\\((\\d+)\\)").find(errorMessage)?.groupValues?.get(1)?.toIntOrNull()
                                                        withContext(Dispatchers.Main) {
                                                            // With a cached VIP level the user is shown the
                                                            // generic upgrade dialog. Otherwise the limit dialog
                                                            // is shown with tier text. Either branch returns ""
                                                            // so no snackbar appears over the dialog.
                                                            if (cur != null) {
                                                                showUpgradeDialog.value = true
                                                            } else {
                                                                val nc = tier?.plus(1)?.toString() ?: ""
                                                                limitMsg.value = "你当前 VIP 等级 ($tier) 的收藏名额已满。$nc 以上等级可解锁更多收藏。"
                                                                tLabel.value = "升级 VIP"
                                                                showLimitDialog.value = true
                                                            }
                                                        }
                                                        ""
                                                    }
                                                    // Any code ending in "_403" is reported as an
                                                    // insufficient VIP level.
                                                    code.endsWith("_403") || code == "AUTH_403" -> "VIP等级不足"
                                                    else -> errorMessage.ifBlank { "收藏失败" }
                                                }
                                            } else "收藏失败"
                                        }
                                    } catch (e: Exception) {
                                        "网络错误"
                                    }
                                } else {
                                    // Without a known record id, removal is not attempted at all.
                                    val rid = favRecordId.value ?: return@withContext "请先收藏"
                                    if (favApi.removeFavorite("Bearer $token", rid).body()?.execute()?.isSuccessful == true) {
                                        withContext(Dispatchers.Main) { isFavorite.value = false; favRecordId.value = null }
                                        "已取消"
                                    } else "取消失败"
                                }
                            } catch (_: Exception) { "网络错误" }
                        }
                        // Cleared as soon as the request ends and before the snackbar, so another
                        // tap is accepted while the message is still showing.
                        favoriteBusy.value = false
                        // An empty message means a dialog has already been raised for this
                        // outcome.
                        if (msg.isNotBlank()) {
                            // showSnackbar suspends until the snackbar is dismissed or times out.
                            withContext(Dispatchers.Main) { snackbarHostState.showSnackbar(msg) }
                        }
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
                    // A blank name falls back to "位置". The address line is skipped when it is
                    // blank or only repeats the name.
                    Text(name.ifBlank { "位置" }, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold, maxLines = 2)
                    if (address.isNotBlank() && address != name) Text(address, style = MaterialTheme.typography.bodySmall, color = colors.textSecondary, maxLines = 3)
                }

                androidx.compose.material3.HorizontalDivider()

                // 用户信息行
                Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 10.dp),
                    verticalAlignment = Alignment.CenterVertically) {
                    Icon(Icons.Default.AccountCircle, null, Modifier.size(32.dp), colors.textHint)
                    Spacer(Modifier.width(8.dp))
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

    if (showLimitDialog.value) {
        // Confirming closes the dialog and hands control to onFavoriteClick.
        ui.kit.dialog.ConfirmDialog(title="收藏上限",
            message = limitMsg.value.ifBlank { "升级VIP解锁更多收藏" },
            confirmText = tLabel.value,
            onConfirm = { showLimitDialog.value = false; onFavoriteClick() },
            onDismiss = { showLimitDialog.value = false })
    }

    // 收藏受阻时的升级提示,点去升级调 onExtra
    if (showUpgradeDialog.value) {
        // "去升级" closes the dialog and calls onExtra when one is supplied. Without it, the button
        // only closes the dialog.
        AlertDialog(
            onDismissRequest = { showUpgradeDialog.value = false },
            confirmButton = { Text("去升级", modifier = Modifier.clickable { showUpgradeDialog.value = false; onExtra?.invoke() }) },
            dismissButton = { Text("关闭", Modifier.clickable { showUpgradeDialog.value = false }) },
            title = { Text("收藏失败", fontWeight = FontWeight.Bold) },
            text = { Text("仅 VIP 用户可收藏。请先开通或续费 VIP。") }
        )
    }
}
