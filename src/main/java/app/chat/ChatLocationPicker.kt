/*
 * Runs a location picker. On entry it checks location permission and then either starts a location
 * request or launches the system permission request. Every result arrives through callbacks that
 * write into remembered states, and the picker body reads those same states. The states are
 * created once in LocationPickerScreen and passed by reference to LocationPermissionCallback,
 * ChatLifecycleEffect, LocationPickerContent and PermissionRequestAction, so the callbacks and the
 * composable share the same objects. requestLocationOrStart chooses between startLocating and the
 * permission launcher. startLocating clears the old results before it asks LocationHelper for a
 * position.
 */
package app.chat

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.core.content.ContextCompat
import com.alderex.R
import com.alderex.data.remote.model.PoiSelectionItem
import app.chat2.ChatLifecycleEffect
import app.chat2.LocationPermissionCallback
import app.chat2.LocationPermissionText
import app.chat2.LocationPickerContent
import app.chat2.LocationResultCallback
import app.chat2.PermissionRequestAction
import app.cache.LocationHelper
import app.cache.PoiSearcher
import app.coroutine.utils.isLocationPermissionBlocked
import app.theme.WhereDrunkColors.LocalThemeColors
import kotlinx.coroutines.CoroutineScope

/**
 * The location picker screen (location_picker/...) and its permission-then-locate steps, kept apart
 * from the ChatUtils hub. The screen is the plain form of its compiled Compose body: the same
 * remembered states, the permission request on entry, the top bar with its back button, the
 * picker body (LocationPickerContent) and the permission dialog.
 */
@Suppress("UNCHECKED_CAST")
object ChatLocationPicker {
    /**
     * onLocationSelected receives latitude, longitude, name and address in that order. simpleMode
     * is passed on to the picker body and to the dialog text.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun LocationPickerScreen(
        onLocationSelected: (Double, Double, String, String) -> Unit,
        onNavigateBack: () -> Unit,
        simpleMode: Boolean = false
    ) {
        val context = LocalContext.current
        val coroutineScope = rememberCoroutineScope()
        val themeColors = LocalThemeColors.current
        // Remembered so the launcher, the entry check and the dialog button all pass the same
        // array, which asks for fine and coarse location together.
        val permissions = remember { arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION") }
        // The states are declared as MutableState<Any?> and cast to whatever type each callee asks
        // for. Generic casts are not checked at runtime, so every writer must store the type that
        // readers unbox, such as the Boolean read at the dialog check below. Coordinates start at
        // 0.0 until a fix arrives.
        val latitude = remember { mutableStateOf<Any?>(0.0) }
        val longitude = remember { mutableStateOf<Any?>(0.0) }
        val currentAddress = remember { mutableStateOf<Any?>(null) }
        val isLocating = remember { mutableStateOf<Any?>(false) }
        val locationError = remember { mutableStateOf<Any?>(null) }
        // Set to true just before the launcher fires, and read when the dialog decides whether the
        // permission is blocked.
        val permissionRequested = remember { mutableStateOf<Any?>(false) }
        val showPermissionDialog = remember { mutableStateOf<Any?>(false) }
        // Starts empty and is emptied again by startLocating before each new request.
        val nearbyPois = remember { mutableStateOf<Any?>(emptyList<Any?>()) }
        val isLoadingPois = remember { mutableStateOf<Any?>(false) }
        val poiError = remember { mutableStateOf<Any?>(null) }
        // Typed properly, unlike the states above, and used only by the picker body.
        val selectedPlace = remember { mutableStateOf<PoiSelectionItem?>(null) }
        val isSearchMode = remember { mutableStateOf(false) }
        // The search text also goes to ChatLifecycleEffect, so the resume handling sees the same
        // text the search field shows.
        val searchText = remember { mutableStateOf("") }
        // The helper and searcher are built once from the first context seen.
        val locationHelper = remember { LocationHelper(context) }
        val poiSearcher = remember { PoiSearcher(context) }
        // Both strings are resolved during composition, so the callbacks receive plain text.
        // requestLocationOrStart reads the current-position label again through context.getString,
        // because it runs outside composition.
        val locationErrorText = stringResource(R.string.location_error)
        val currentPositionLabel = stringResource(R.string.location_current_position)
        // RequestMultiplePermissions delivers a map from permission to grant. The callback gets
        // the same states, helper, searcher and scope that startLocating takes.
        val permissionLauncher = rememberLauncherForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            LocationPermissionCallback(
                context, permissionRequested as MutableState<Boolean>, showPermissionDialog as MutableState<Boolean>, locationHelper,
                isLocating as MutableState<Boolean>, locationError as MutableState<Boolean>, isLoadingPois as MutableState<Boolean>,
                poiError as MutableState<Boolean>, nearbyPois as MutableState<Boolean>, coroutineScope, locationErrorText,
                latitude as MutableState<Boolean>, longitude as MutableState<Boolean>, currentAddress as MutableState<Boolean>, poiSearcher
            )
        )
        // Back from the app's settings page (waitingForLocationSettings), a granted permission locates at once.
        val lifecycleOwner = LocalLifecycleOwner.current
        // Shared by the lifecycle effect and the dialog's confirm action: one side sets it and the
        // other reads it on return.
        val waitingForLocationSettings = remember { mutableStateOf(false) }
        // Keyed on lifecycleOwner, so the observer is rebuilt if the owner changes. invoke(this)
        // returns the DisposableEffectResult whose dispose step runs when the screen leaves
        // composition.
        DisposableEffect(lifecycleOwner) {
            ChatLifecycleEffect(
                lifecycleOwner, context, waitingForLocationSettings, searchText, locationHelper, showPermissionDialog, isLocating,
                locationError, isLoadingPois, poiError, nearbyPois, coroutineScope, locationErrorText, latitude, longitude,
                currentAddress, poiSearcher
            ).invoke(this)
        }
        // Keyed on Unit, so it runs once each time the screen enters composition.
        LaunchedEffect(Unit) {
            // Either locates straight away or fires the system permission request. Which one
            // depends on the grants held at this moment.
            requestLocationOrStart(
                context, permissionLauncher, permissions, locationHelper, showPermissionDialog, isLocating, locationError,
                isLoadingPois, poiError, nearbyPois, coroutineScope, locationErrorText, latitude, longitude, currentAddress,
                poiSearcher, permissionRequested
            )
        }
        // The back arrow calls onNavigateBack directly. The padding the Scaffold computes around
        // the top bar is handed to the picker body through invoke(padding).
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(stringResource(R.string.location_send)) },
                    navigationIcon = { IconButton(onClick = onNavigateBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回") } }
                )
            },
            containerColor = themeColors.background
        ) { padding ->
            LocationPickerContent(
                simpleMode, themeColors, searchText, latitude as MutableState<Boolean>, context, locationHelper,
                showPermissionDialog as MutableState<Boolean>, isLocating as MutableState<Boolean>, locationError as MutableState<String?>,
                isLoadingPois as MutableState<Boolean>, poiError as MutableState<String?>, nearbyPois as MutableState<List<Any>>,
                coroutineScope, locationErrorText, longitude, currentAddress, poiSearcher, selectedPlace, isSearchMode,
                permissionLauncher, permissions, permissionRequested,
                { lat, lng, name, address -> onLocationSelected(lat as Double, lng as Double, name as String, address as String) },
                currentPositionLabel
            ).invoke(padding)
        }
        // The value is read as a Boolean, so every writer of showPermissionDialog must store a
        // Boolean. Dismissing the dialog and pressing cancel both only hide it, and neither starts
        // a request.
        if (showPermissionDialog.value as Boolean) {
            // isLocationPermissionBlocked is evaluated while this dialog composes, using
            // permissionRequested as it is at that moment, and not when the button is clicked.
            AlertDialog(
                onDismissRequest = { showPermissionDialog.value = false },
                confirmButton = {
                    // Once the system no longer asks, the app's settings page opens instead of the request.
                    TextButton(
                        onClick = PermissionRequestAction(
                            isLocationPermissionBlocked(context, permissionRequested.value as Boolean), context, showPermissionDialog,
                            waitingForLocationSettings, permissionLauncher, permissions, locationHelper, isLocating, locationError,
                            isLoadingPois, poiError, nearbyPois, coroutineScope, locationErrorText, latitude, longitude, currentAddress,
                            poiSearcher, permissionRequested
                        )
                    ) { Text("允许") }
                },
                dismissButton = { TextButton(onClick = { showPermissionDialog.value = false }) { Text("取消") } },
                text = { LocationPermissionText(simpleMode) }
            )
        }
    }

    /**
     * Can be called with or without a grant. Without one it only raises the permission dialog.
     */
    fun startLocating(
        context: Context,
        locationHelper: LocationHelper,
        showPermissionDialog: MutableState<Any?>,
        isLocating: MutableState<Any?>,
        locationError: MutableState<Any?>,
        isLoadingPois: MutableState<Any?>,
        poiError: MutableState<Any?>,
        nearbyPois: MutableState<Any?>,
        scope: CoroutineScope,
        locationErrorText: String,
        latitude: MutableState<Any?>,
        longitude: MutableState<Any?>,
        currentAddress: MutableState<Any?>,
        poiSearcher: PoiSearcher,
        currentPositionLabel: String
    ) {
        // Either fine or coarse permission is enough; a result of 0 means granted.
        val hasPermission =
            ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0 ||
                ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0
        // Returning here leaves the earlier results and error states exactly as they were.
        if (!hasPermission) {
            showPermissionDialog.value = true
            return
        }
        // Results, errors and the POI list are reset before the request. Values from an earlier
        // attempt are not shown while the new one runs.
        isLocating.value = true
        locationError.value = null
        isLoadingPois.value = true
        poiError.value = null
        nearbyPois.value = emptyList<Any?>()
        // The callback gets the result states and the current-position label, so the location fix,
        // the address and the nearby POIs are all written through it into the same states the
        // screen reads.
        locationHelper.requestLocation(
            LocationResultCallback(
                scope, locationErrorText, isLocating, locationError, isLoadingPois, latitude, longitude,
                currentAddress, poiSearcher, currentPositionLabel, nearbyPois, poiError
            )
        )
    }

    /**
     * Runs once on entry. It uses the same either-grant test as startLocating, so a call from here
     * never reaches startLocating's dialog branch.
     */
    fun requestLocationOrStart(
        context: Context,
        permissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
        permissions: Array<String>,
        locationHelper: LocationHelper,
        showPermissionDialog: MutableState<Any?>,
        isLocating: MutableState<Any?>,
        locationError: MutableState<Any?>,
        isLoadingPois: MutableState<Any?>,
        poiError: MutableState<Any?>,
        nearbyPois: MutableState<Any?>,
        scope: CoroutineScope,
        locationErrorText: String,
        latitude: MutableState<Any?>,
        longitude: MutableState<Any?>,
        currentAddress: MutableState<Any?>,
        poiSearcher: PoiSearcher,
        permissionRequested: MutableState<Any?>
    ) {
        // For example, with fine location denied but coarse location granted, the second check
        // passes and locating starts. With both denied, the request is launched instead.
        if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0 ||
            ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0
        ) {
            // The current-position text is read from the context here, as used elsewhere.
            startLocating(
                context, locationHelper, showPermissionDialog, isLocating, locationError, isLoadingPois, poiError,
                nearbyPois, scope, locationErrorText, latitude, longitude, currentAddress, poiSearcher,
                context.getString(R.string.location_current_position)
            )
        } else {
            // permissionRequested is set before the launcher fires, so the permission dialog can
            // tell that a request has already been made.
            permissionRequested.value = true
            // The system asks for both permissions at once. The answer comes back through
            // LocationPermissionCallback, and not as a return value here.
            permissionLauncher.launch(permissions)
        }
    }
}
