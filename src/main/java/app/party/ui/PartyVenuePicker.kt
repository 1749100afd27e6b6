/*
 * Builds the venue picker screen and its helpers. The screen remembers every state holder once and
 * passes the same objects to the permission launcher, the lifecycle effect, the loading effects
 * and the content, so a write from any callback shows everywhere. Nearby places load on one path.
 * checkLocationPermission either calls loadNearbyVenues straight away or launches the permission
 * request. loadNearbyVenues resets the dialog, loading and error states and then hands the
 * location request to VenueSubmitHandler. Most helpers take MutableState<*> and cast back to
 * Boolean or Any?, so callers must pass states created with those value types.
 */
package app.party.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.DisposableEffect
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.compose.ui.platform.LocalLifecycleOwner
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.cache.LocationHelper
import app.cache.PoiSearcher
import app.theme.AppThemeColors
import app.theme.WhereDrunkColors
import app.ui.screens.AppBarSlot
import com.alderex.data.remote.model.PoiSelectionItem
import com.alderex.data.remote.model.VenueInfo
import com.alderex.ui.party.PartyVenueViewModel

/**
 * The party venue picker (party_venue_picker/{mode}): the top bar (AppBarSlot 22) over VenuePickerContent,
 * with its favourites (FavoriteApi), the venues of my past parties, and the places near the device's fix
 * or found by the search text (AMap place search). 确认选择 hands the picked place to onVenueSelected
 * as latitude, longitude, name and address.
 */
@Composable
fun PartyVenuePickerScreen(
    onNavigateBack: () -> Unit,
    onVenueSelected: (Double, Double, String, String) -> Unit,
    viewModel: PartyVenueViewModel,
) {
    val colors = WhereDrunkColors.LocalThemeColors.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Remembered so that one searcher and one location helper last as long as the screen and are
    // shared by every callback below.
    val poiSearcher = remember { PoiSearcher(context) }
    val locationHelper = remember { LocationHelper(context) }
    val searchQuery = remember { mutableStateOf("") }
    val isLoading = remember { mutableStateOf(false) }
    // Starts true, so the history section counts as loading until the first LaunchedEffect
    // finishes.
    val historyLoading = remember { mutableStateOf(true) }
    val favorites = remember { mutableStateOf<List<FavoriteVenue>>(emptyList()) }
    val history = remember { mutableStateOf<List<VenueInfo>>(emptyList()) }
    val poiResults = remember { mutableStateOf<List<PoiSelectionItem>>(emptyList()) }
    val selectedVenue = remember { mutableStateOf<VenueInfo?>(null) }
    val selectedPoi = remember { mutableStateOf<PoiSelectionItem?>(null) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    // Typed Any? so they can be handed to helpers taking MutableState<*>; both stay 0.0 until a
    // location fix is written.
    val latitude = remember { mutableStateOf<Any?>(0.0) }
    val longitude = remember { mutableStateOf<Any?>(0.0) }
    // A Number rather than an Int so it fits searchVenues' MutableState<Number>; searchVenues sets
    // it to 1 after a successful search.
    val page = remember { mutableStateOf<Number>(0) }
    // The same state object as poiResults seen as Any?, so places written through poiState show up
    // in the poiResults handed to the content.
    @Suppress("UNCHECKED_CAST")
    val poiState = poiResults as MutableState<Any?>
    val searchError = remember { mutableStateOf<String?>(null) }
    val locationLoading = remember { mutableStateOf(false) }
    val poisLoading = remember { mutableStateOf(false) }
    // Fine and coarse location are requested together; holding either one counts as granted in
    // checkLocationPermission.
    val permissions = remember { arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION) }
    val showDeniedDialog = remember { mutableStateOf(false) }
    val waitingForSettings = remember { mutableStateOf(false) }
    // Stays false until a permission answer arrives; the denied dialog needs it to tell a first
    // refusal from a permanent one.
    val permissionAnswered = remember { mutableStateOf(false) }
    // The request's result goes to LocationPermissionCallback, which holds the same state objects
    // as the screen.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        LocationPermissionCallback(context, permissionAnswered, showDeniedDialog, locationHelper, errorMessage, locationLoading, scope, poiSearcher, latitude, longitude, poisLoading, poiState, searchError),
    )
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so the observer is disposed of and rebuilt if the owner
    // changes; it shares waitingForSettings with the dialog's button content.
    DisposableEffect(lifecycleOwner, effect = LifecycleObserverEffect2(lifecycleOwner, context, waitingForSettings, locationHelper, errorMessage, showDeniedDialog, locationLoading, scope, poiSearcher, latitude, longitude, poisLoading, poiState, searchError))
    // Runs again only if the view model changes: favourites load first, then the history.
    LaunchedEffect(viewModel) {
        LoadFavoriteLocations({ viewModel.loadFavorites() }, isLoading, favorites)()
        // Only a success writes the history; a failure leaves it empty with no error shown.
        viewModel.fetchVenues().onSuccess { history.value = it }
        // Cleared after the fetch whether it succeeded or not, so the loading state cannot hang.
        historyLoading.value = false
    }
    // Keyed on the remembered locationHelper, which never changes, so the permission check runs
    // once when the screen enters composition.
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(locationHelper, block = CheckLocationPermissionLambda(context, launcher, permissions, locationHelper, errorMessage, showDeniedDialog, locationLoading, scope, poiSearcher, latitude, longitude, poisLoading, poiState, searchError, permissionAnswered, null) as suspend CoroutineScope.() -> Unit)
    // Keyed on the query text: each change cancels the running search block and starts a new one.
    LaunchedEffect(searchQuery.value) {
        @Suppress("UNCHECKED_CAST")
        DebouncedSearch(searchQuery, poiSearcher, page, poiState, poisLoading as MutableState<Any?>, searchError as MutableState<Any?>, mutableStateOf<Any?>(false)).run()
    }
    // Gradient from primary to primaryVariant, handed to the content.
    val brush = Brush.linearGradient(listOf(colors.primary, colors.primaryVariant))
    // The scaffold's padding is passed on to the content so the lists start below the top bar.
    Scaffold(topBar = { AppBarSlot(onNavigateBack, colors, 22)() }, containerColor = colors.background) { padding ->
        VenuePickerContent(
            colors, null, searchQuery, isLoading, favorites, history, brush, selectedVenue, selectedPoi, poiResults, errorMessage, onVenueSelected,
            historyLoading, locationLoading, poisLoading, searchError, context, launcher, permissions, locationHelper, showDeniedDialog, scope, poiSearcher, latitude, longitude, permissionAnswered,
        )(padding)
    }
    // The dialog exists only while this flag is true; the button content and loadNearbyVenues can
    // clear it.
    if (showDeniedDialog.value) {
        // Asked before and no rationale to show: the system asks no more, so the button opens the app's settings.
        val permanentlyDenied = permissionAnswered.value && (context as? Activity)?.let { activity -> permissions.none { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) } } == true
        // Dismissing and 取消 both just close the dialog; only the confirm button goes on to request
        // the permission or open settings.
        AlertDialog(
            onDismissRequest = { showDeniedDialog.value = false },
            title = { Text("需要定位权限") },
            text = { Text("开启定位后可加载附近推荐") },
            confirmButton = {
                VenuePickerButtonContent(permanentlyDenied, context, showDeniedDialog, waitingForSettings, launcher, permissions, locationHelper, errorMessage, locationLoading, scope, poiSearcher, latitude, longitude, poisLoading, poiState, searchError, permissionAnswered)
            },
            dismissButton = { TextButton(onClick = { showDeniedDialog.value = false }) { Text("取消") } },
        )
    }
}

/**
 * Loads the places near the device once location access is held, else asks for it through [permissionLauncher]
 * (whose LocationPermissionCallback loads them once granted). The states are loadNearbyVenues' own, in its order,
 * then [locationError], whether the permission's answer has come (the screen's denied dialog reads it).
 */
fun checkLocationPermission(
    context: Context,
    permissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    permissions: Array<String>,
    permissionHandler: LocationHelper,
    rationaleShown: MutableState<*>,
    dialogVisible: MutableState<*>,
    requestCount: MutableState<*>,
    scope: CoroutineScope,
    onLocationObtained: PoiSearcher,
    isLocating: MutableState<*>,
    locatedCity: MutableState<*>,
    locatedAddress: MutableState<*>,
    locatedPhone: MutableState<*>,
    postalCode: MutableState<*>,
    locationError: MutableState<*>,
) {
    // One granted permission is enough: with only coarse location granted, nearby venues load
    // without asking again.
    if (permissions.any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) {
        // The states go on by position, so rationaleShown arrives as loadNearbyVenues'
        // locationError and dialogVisible as its showDeniedDialog.
        loadNearbyVenues(context, permissionHandler, rationaleShown, dialogVisible, requestCount, scope, onLocationObtained, isLocating, locatedCity, locatedAddress, locatedPhone, postalCode)
    } else {
        // Asks for both permissions; the answer comes later, through the launcher's callback, not
        // from this call.
        permissionLauncher.launch(permissions)
    }
}

/**
 * Locates the device and lists the places near the fix: [locationLoading] while locating, the fix into
 * [latitude]/[longitude], the places into [nearbyPois] (VenueSubmitHandler's search), a failure's text into
 * [locationError] or [poisError]; the denied dialog closes.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun loadNearbyVenues(
    context: Context,
    locationHelper: LocationHelper,
    locationError: MutableState<*>,
    showDeniedDialog: MutableState<*>,
    locationLoading: MutableState<*>,
    scope: CoroutineScope,
    poiSearcher: PoiSearcher,
    latitude: MutableState<*>,
    longitude: MutableState<*>,
    poisLoading: MutableState<*>,
    nearbyPois: MutableState<*>,
    poisError: MutableState<*>,
) {
    // Closes the denied dialog first, so a grant that arrives while it is open hides it.
    setBoolValue(showDeniedDialog, false)
    // The loading flag goes up and the old error is cleared before the request, so a stale message
    // never shows during a new attempt.
    setBoolValue(locationLoading, true)
    (locationError as MutableState<Any?>).value = null
    // The handler gets the same scope, searcher and states, and does the place search once a fix
    // is in.
    locationHelper.requestLocation(VenueSubmitHandler(scope, poiSearcher, locationLoading, locationError, latitude, longitude, poisLoading, nearbyPois, poisError))
}

/** Sets a Boolean state handed on as MutableState<*>. */
@Suppress("UNCHECKED_CAST")
fun setBoolValue(state: MutableState<*>, value: Boolean) {
    (state as MutableState<Boolean>).value = value
}

/** Searches places for [keyword] around the fix; the found places replace [venues] (a failure's text goes to [errorMessage]). */
fun searchVenues(
    poiSearcher: PoiSearcher,
    currentPage: MutableState<Number>,
    venues: MutableState<Any?>,
    isLoading: MutableState<Any?>,
    errorMessage: MutableState<Any?>,
    hasMore: MutableState<Any?>,
    keyword: String,
) {
    // Raised before the search; each of the two callbacks below lowers it again.
    isLoading.value = true
    PoiSearcher.searchByKeyword(poiSearcher, keyword, 0.0, 0.0, { list: Any? ->
        isLoading.value = false
        // The found list replaces the old one outright instead of being appended.
        venues.value = list
        errorMessage.value = null
        // A success always resets paging, whatever the list's length: hasMore becomes false and
        // the page becomes 1.
        hasMore.value = false
        currentPage.value = 1
    }, { msg: Any? ->
        isLoading.value = false
        // On failure the earlier list and page stay as they were; only the loading flag and the
        // message change.
        errorMessage.value = msg
    })
}

/** The search field's inside: the hint while the text is empty, then the field. */
fun VenueSearchDecoration(kind: Int, searchQuery: MutableState<String>, palette: AppThemeColors): @Composable (@Composable () -> Unit) -> Unit = { inner ->
    Box(contentAlignment = Alignment.CenterStart) {
        // The hint and the field sit in one Box aligned to the start, so the hint shows under the
        // empty field and vanishes with the first typed character.
        if (searchQuery.value.isEmpty()) Text("搜索地点、酒吧、餐厅", color = palette.textSecondary, fontSize = 15.sp)
        // The field is drawn after the hint, so it lies on top and keeps receiving input.
        inner()
    }
}

/** The tab row's indicator under the selected tab, in the primary colour. */
fun PartyVenueTabIndicator(selectedTab: MutableIntState, palette: AppThemeColors): @Composable (List<TabPosition>) -> Unit = { positions ->
    TabRowDefaults.SecondaryIndicator(with(TabRowDefaults) { Modifier.tabIndicatorOffset(positions[selectedTab.intValue]) }, color = palette.primary)
}

/** The bar's inside once a place is picked (ActionMenuLambda lays it on an elevated Surface): 确认选择 with the place's name. */
@Composable
fun VenuePickerContent(colors: AppThemeColors, background: Brush, onSelect: (Double, Double, String, String) -> Unit, selectedVenue: MutableState<VenueInfo?>, selectedPoi: MutableState<PoiSelectionItem?>) {
    // Both selections are read once per composition and captured by the click lambda below.
    val venue = selectedVenue.value
    val poi = selectedPoi.value
    Box(
        modifier = Modifier.fillMaxWidth().padding(16.dp).height(48.dp).clip(RoundedCornerShape(12.dp)).background(background)
            .clickable {
                // A picked venue wins over a picked place when both are set; a venue with no
                // address sends an empty string, and with neither picked a tap does nothing.
                if (venue != null) onSelect(venue.latitude, venue.longitude, venue.locationName, venue.locationAddress ?: "")
                else if (poi != null) onSelect(poi.latitude, poi.longitude, poi.poiName, poi.poiAddress)
            },
        contentAlignment = Alignment.Center,
    ) { Text("确认选择：" + (venue?.locationName ?: poi?.poiName ?: ""), color = colors.textOnPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold) }
}
