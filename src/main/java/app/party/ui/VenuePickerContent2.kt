/*
 * Builds the venue picker screen body as a composable lambda that takes PaddingValues. The lambda
 * stacks a search field, a map preview or placeholder, a three-tab strip, a weighted list area and
 * a fading bottom action bar in one Column. Almost all state arrives as caller-owned MutableState
 * objects. The shown code writes only searchQuery itself and forwards the rest to
 * PartyListLazyBuilder and ActionMenuLambda. The one state created here is the selected tab index,
 * which goes to the TabRow, its indicator, the tab contents and the list builder. The action bar's
 * visibility is recomputed on each recomposition from selectedVenue and selectedPoi.
 */
package app.party.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import app.cache.LocationHelper
import app.cache.PoiSearcher
import app.favorites.TabRowContent
import kotlinx.coroutines.CoroutineScope
import app.notification.ActionMenuLambda
import app.theme.AppThemeColors
import com.alderex.data.remote.model.PoiSelectionItem
import com.alderex.data.remote.model.VenueInfo

/**
 * Returns a lambda instead of emitting UI directly, so the caller can place it in a slot that
 * supplies PaddingValues. The padding is applied before the background, so the inset area stays
 * unpainted. Because remember runs inside the returned lambda, selectedTab starts at 0 and is lost
 * whenever that lambda leaves the composition. latitude and longitude are star-projected and only
 * passed through.
 */
fun VenuePickerContent(
    palette: AppThemeColors,
    mapImageUrl: String?,
    searchQuery: MutableState<String>,
    isLoading: MutableState<Boolean>,
    savedItems: MutableState<List<FavoriteVenue>>,
    historyItems: MutableState<List<VenueInfo>>,
    gradientBrush: Brush,
    selectedVenue: MutableState<VenueInfo?>,
    selectedPoi: MutableState<PoiSelectionItem?>,
    poiResults: MutableState<List<PoiSelectionItem>>,
    errorMessage: MutableState<String?>,
    onVenueSelected: (Double, Double, String, String) -> Unit,
    historyLoading: MutableState<Boolean>,
    locationLoading: MutableState<Boolean>,
    poisLoading: MutableState<Boolean>,
    poisError: MutableState<String?>,
    context: Context,
    permissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    permissions: Array<String>,
    locationHelper: LocationHelper,
    showDeniedDialog: MutableState<Boolean>,
    scope: CoroutineScope,
    poiSearcher: PoiSearcher,
    latitude: MutableState<*>,
    longitude: MutableState<*>,
    permissionAnswered: MutableState<Boolean>,
): @Composable (PaddingValues) -> Unit = { paddingValues ->
    val selectedTab = remember { mutableIntStateOf(0) }
    val tabTitles = listOf("我的收藏", "历史去过", "附近推荐")

    Column(
        modifier = Modifier.fillMaxSize().padding(paddingValues).background(palette.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // ── 搜索栏 ─────────────────────────────────────────
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 10.dp)
                .height(42.dp)
                .clip(RoundedCornerShape(24.dp))
                .background(palette.surface)
                .border(1.5.dp, palette.divider, RoundedCornerShape(24.dp))
                .padding(horizontal = 14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The row is clipped to a 24dp rounded shape before its background and border are
            // drawn, so both follow the pill outline. The later 14dp padding sits inside the
            // border and insets the icon, field and clear button from the edge.
            Icon(Icons.Default.Search, null, tint = palette.textSecondary, modifier = Modifier.size(17.dp))
            Spacer(Modifier.width(8.dp))
            // The field is fully controlled: each edit is written to searchQuery and the shown
            // text is read back from it. Anything else that sets searchQuery, such as the clear
            // button, therefore changes the displayed text. weight(1f) gives the field whatever
            // row width the icon, spacers and clear button leave.
            BasicTextField(
                value = searchQuery.value,
                onValueChange = { searchQuery.value = it },
                modifier = Modifier.weight(1f),
                textStyle = TextStyle(fontSize = 15.sp, color = palette.textPrimary),
                singleLine = true,
                decorationBox = VenueSearchDecoration(0, searchQuery, palette)
            )
            // The clear button and its spacer exist only while the query is non-empty. Emptying
            // the query removes them on the next recomposition, and the field then takes the freed
            // width.
            if (searchQuery.value.length > 0) {
                Spacer(Modifier.width(8.dp))
                // The text is the content description for accessibility services. clickable comes
                // after size, so the touch area is just the 16dp icon.
                Icon(
                    Icons.Default.Close, "清空",
                    tint = palette.textSecondary, modifier = Modifier.size(16.dp).clickable { searchQuery.value = "" }
                )
            }
        }

        // ── 地图区域 ────────────────────────────────────────
        if (mapImageUrl != null) {
            // Coil loads the map from the URL. Padding comes before clip, so the rounded corners
            // are cut on the inset area. The divider-coloured background shows until the image is
            // drawn.
            AsyncImage(
                model = mapImageUrl, contentDescription = "地图预览",
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(180.dp)
                    .padding(horizontal = 12.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(palette.divider)
            )
            // Both branches end with the same 8dp gap, so the space above the tabs stays the same
            // whichever branch runs.
            Spacer(Modifier.height(8.dp))
        } else {
            // With no URL, a placeholder with the same 180dp height, padding and shape keeps the
            // tab strip and list at the same position as when an image is shown.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(180.dp)
                    .padding(horizontal = 12.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(palette.divider),
                contentAlignment = Alignment.Center
            ) {
                // isLoading shows here only as a spinner in place of the hint. Once a map URL
                // exists, the image branch is taken and this flag has no visible effect in this
                // area.
                if (isLoading.value) {
                    CircularProgressIndicator(modifier = Modifier.size(28.dp))
                } else {
                    Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top) {
                        Icon(Icons.Default.LocationOn, null, modifier = Modifier.size(36.dp), tint = palette.textSecondary)
                        Text("选择地点后显示地图", fontSize = 13.sp, color = palette.textSecondary)
                    }
                }
            }
            Spacer(Modifier.height(8.dp))
        }

        // ── Tab 标签栏 ──────────────────────────────────────
        TabRow(
            selectedTabIndex = selectedTab.intValue,
            containerColor = palette.surface,
            contentColor = palette.primary,
            indicator = PartyVenueTabIndicator(selectedTab, palette),
            divider = { HorizontalDivider(color = palette.divider) },
            tabs = { TabRowContent(tabTitles, selectedTab, palette) }
        )

        // ── 列表 ────────────────────────────────────────────
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            // weight(1f) gives the list whatever height the search bar, map and tabs leave. The
            // bottom bar below is unweighted and is measured first, so the list shrinks when that
            // bar becomes visible. The bar shows when either selectedVenue or selectedPoi is
            // non-null.
            PartyListLazyBuilder(
                selectedTab, isLoading, savedItems, palette, gradientBrush, selectedVenue, selectedPoi, historyLoading, historyItems,
                poisLoading, poisError, poiResults, locationLoading, context, errorMessage, permissionLauncher, permissions, locationHelper,
                showDeniedDialog, scope, poiSearcher, latitude, longitude, permissionAnswered,
            )
        }

        // 底部操作栏（选中场馆时）
        AnimatedVisibility(
            visible = selectedVenue.value != null || selectedPoi.value != null,
            enter = fadeIn(), exit = fadeOut(),
            content = { ActionMenuLambda(palette, gradientBrush, onVenueSelected, selectedVenue, selectedPoi)(this) }
        )
    }
}
