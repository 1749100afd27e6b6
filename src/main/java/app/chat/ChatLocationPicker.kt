package app.chat

import android.content.Context
import android.util.Log
import androidx.compose.material3.AndroidAlertDialog_androidKt
import androidx.compose.material3.ScaffoldKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.core.content.ContextCompat
import com.google.android.gms.internal.mlkit_vision_face_bundled.t1_2
import com.alderex.R
import com.alderex.data.local.entity.ConversationEntity
import com.alderex.data.local.entity.GroupCacheEntity
import com.alderex.data.local.entity.MessageEntity
import com.alderex.data.remote.model.ConversationInfo
import com.alderex.data.remote.model.GroupDetailResponse
import com.alderex.data.remote.model.GroupResponse
import com.alderex.data.remote.model.MessageInfo
import app.chat2.LocationPickerContent
import app.chat2.LocationPickerButtonContent
import app.chat2.ComposeLambdaWrapper
import app.chat2.LocationPermissionText
import app.chat2.ChatEffectLambda
import app.chat2.LocationPermissionCallback
import app.chat2.ChatLifecycleEffect
import app.chat2.LocationResultCallback
import app.chat2.ChatComposableSingletons
import app.chat2.LocationPickerEffects
import app.favorites.FavoriteStatusItem
import app.cache.LocationHelper
import app.cache.PoiSearcher
import app.compose.scope.ComposeUtils
import app.theme.AppThemeColors
import app.theme.ThemeLocals
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.suspendCancellableCoroutine
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap

/**
 * The location picker screen and its permission-then-locate steps (compiled Compose output), kept
 * apart from the ChatUtils hub so that the hub builds without the location picker part.
 */
object ChatLocationPicker {
    fun LocationPickerScreen(
        onLocationSelected: uc.g_2,
        onNavigateBack: () -> Unit,
        simpleMode: Boolean,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) {
        var simpleMode = simpleMode
        val restartComposer = composer.startRestartGroup(9735148)
        // When a default flag is set, that parameter is marked as settled without asking the
        // composer. Otherwise the composer is asked only when the caller left its three bits at
        // zero.
        var dirty = if ((defaults and 1) != 0) {
            changed or 6
        } else if ((changed and 0xe) == 0) {
            (if (restartComposer.changedInstance(onLocationSelected)) 4 else 2) or changed
        } else {
            changed
        }
        if ((defaults and 2) != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x70) == 0) {
            dirty = dirty or (if (restartComposer.changedInstance(onNavigateBack)) 32 else 16)
        }
        val simpleModeDefaulted = defaults and 4
        if (simpleModeDefaulted != 0) {
            dirty = dirty or 0x180
        } else if ((changed and 0x380) == 0) {
            dirty = dirty or (if (restartComposer.changed(simpleMode)) 256 else 128)
        }
        // Each parameter takes three bits of `dirty`: 2/4 at the bottom for onLocationSelected,
        // 16/32 for onNavigateBack and 128/256 for simpleMode, with 4, 32 and 256 meaning
        // "changed". 146 = 2 + 16 + 128 is the "nothing changed" state, and only then, while the
        // composer is skipping, is the whole body skipped.
        if ((dirty and 0x2db) == 146 && restartComposer.skipping) {
            restartComposer.skipToGroupEnd()
        } else {
            // The default is applied only after the skip check. That way a skipped call never
            // reads the value passed for a defaulted simpleMode.
            if (simpleModeDefaulted != 0) {
                simpleMode = false
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(9735148, dirty, -1, "com.alderex.ui.im.LocationPickerScreen (LocationPickerScreen.kt:95)")
            }
            val context = restartComposer.consume(AndroidCompositionLocals_androidKt.getLocalContext()) as Context
            val rememberedScope = restartComposer.rememberedValue()
            // The scope is remembered once and is tied to this composition. Coroutines launched
            // through it are cancelled when the screen leaves composition.
            val coroutineScope = ((if (rememberedScope === Composer.Empty) {
                CompositionScopedCoroutineScopeCanceller(
                    EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext, restartComposer)
                ).also { restartComposer.updateRememberedValue(it) }
            } else rememberedScope) as CompositionScopedCoroutineScopeCanceller).coroutineScope
            val themeColors = restartComposer.consume(ThemeLocals.localThemeColors) as AppThemeColors
            val lifecycleOwner = restartComposer.consume(s2.b_2.a) as androidx.lifecycle.v_2

            // remembered screen state
            restartComposer.startReplaceableGroup(1167462690)
            // Remembered slots are matched by position inside this replaceable group. Inserting,
            // removing or reordering any of these blocks changes which stored value each one reads
            // back on recomposition.
            var permissionsValue = restartComposer.rememberedValue()
            if (permissionsValue === Composer.Empty) {
                permissionsValue = arrayOf(
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION"
                )
                restartComposer.updateRememberedValue(permissionsValue)
            }
            val permissions = permissionsValue as Array<String>
            var latitudeValue = t1_2.h(restartComposer, 1167462778)
            if (latitudeValue === Composer.Empty) {
                latitudeValue = mutableStateOf<Any?>(0.0)
                restartComposer.updateRememberedValue(latitudeValue)
            }
            val latitude = latitudeValue as MutableState<Any?>
            var longitudeValue = t1_2.h(restartComposer, 1167462833)
            if (longitudeValue === Composer.Empty) {
                longitudeValue = mutableStateOf<Any?>(0.0)
                restartComposer.updateRememberedValue(longitudeValue)
            }
            val longitude = longitudeValue as MutableState<Any?>
            var addressValue = t1_2.h(restartComposer, 1167462892)
            if (addressValue === Composer.Empty) {
                addressValue = mutableStateOf<Any?>(null)
                restartComposer.updateRememberedValue(addressValue)
            }
            val currentAddress = addressValue as MutableState<Any?>
            var locatingValue = t1_2.h(restartComposer, 1167462962)
            if (locatingValue === Composer.Empty) {
                locatingValue = mutableStateOf<Any?>(false)
                restartComposer.updateRememberedValue(locatingValue)
            }
            val isLocating = locatingValue as MutableState<Any?>
            var locationErrorValue = t1_2.h(restartComposer, 1167463022)
            if (locationErrorValue === Composer.Empty) {
                locationErrorValue = mutableStateOf<Any?>(null)
                restartComposer.updateRememberedValue(locationErrorValue)
            }
            val locationError = locationErrorValue as MutableState<Any?>
            var requestedValue = t1_2.h(restartComposer, 1167463104)
            if (requestedValue === Composer.Empty) {
                requestedValue = mutableStateOf<Any?>(false)
                restartComposer.updateRememberedValue(requestedValue)
            }
            val permissionRequested = requestedValue as MutableState<Any?>
            var dialogValue = t1_2.h(restartComposer, 1167463185)
            if (dialogValue === Composer.Empty) {
                dialogValue = mutableStateOf<Any?>(false)
                restartComposer.updateRememberedValue(dialogValue)
            }
            val showPermissionDialog = dialogValue as MutableState<Any?>
            var settingsValue = t1_2.h(restartComposer, 1167463258)
            if (settingsValue === Composer.Empty) {
                settingsValue = mutableStateOf<Any?>(false)
                restartComposer.updateRememberedValue(settingsValue)
            }
            val openedSettings = settingsValue as MutableState<Any?>
            var poisValue = t1_2.h(restartComposer, 1167463324)
            if (poisValue === Composer.Empty) {
                poisValue = mutableStateOf<Any?>(emptyList<Any?>())
                restartComposer.updateRememberedValue(poisValue)
            }
            val nearbyPois = poisValue as MutableState<Any?>
            var loadingPoisValue = t1_2.h(restartComposer, 1167463412)
            if (loadingPoisValue === Composer.Empty) {
                loadingPoisValue = mutableStateOf<Any?>(false)
                restartComposer.updateRememberedValue(loadingPoisValue)
            }
            val isLoadingPois = loadingPoisValue as MutableState<Any?>
            var poiErrorValue = t1_2.h(restartComposer, 1167463468)
            if (poiErrorValue === Composer.Empty) {
                poiErrorValue = mutableStateOf<Any?>(null)
                restartComposer.updateRememberedValue(poiErrorValue)
            }
            val poiError = poiErrorValue as MutableState<Any?>
            var selectedValue = t1_2.h(restartComposer, 1167463550)
            if (selectedValue === Composer.Empty) {
                selectedValue = mutableStateOf<Any?>(null)
                restartComposer.updateRememberedValue(selectedValue)
            }
            val selectedPlace = selectedValue as MutableState<Any?>
            var searchModeValue = t1_2.h(restartComposer, 1167463666)
            if (searchModeValue === Composer.Empty) {
                searchModeValue = mutableStateOf<Any?>(false)
                restartComposer.updateRememberedValue(searchModeValue)
            }
            val isSearchMode = searchModeValue as MutableState<Any?>
            var searchTextValue = t1_2.h(restartComposer, 1167463738)
            if (searchTextValue === Composer.Empty) {
                searchTextValue = mutableStateOf<Any?>("")
                restartComposer.updateRememberedValue(searchTextValue)
            }
            val searchText = searchTextValue as MutableState<Any?>
            var helperValue = t1_2.h(restartComposer, 1167463807)
            if (helperValue === Composer.Empty) {
                // The helper and searcher are built once from the first context seen. A later
                // change of LocalContext does not replace them.
                helperValue = LocationHelper(context)
                restartComposer.updateRememberedValue(helperValue)
            }
            val locationHelper = helperValue as LocationHelper
            var searcherValue = t1_2.h(restartComposer, 1167463874)
            if (searcherValue === Composer.Empty) {
                searcherValue = PoiSearcher(context)
                restartComposer.updateRememberedValue(searcherValue)
            }
            val poiSearcher = searcherValue as PoiSearcher
            restartComposer.endReplaceableGroup()

            val locationErrorText = StringResources_androidKt.stringResource(R.string.location_error, restartComposer, 0)
            val currentPositionLabel = StringResources_androidKt.stringResource(R.string.location_current_position, restartComposer, 0)
            val permissionLauncher = k7.c_2.j(
                f.h_2(),
                LocationPermissionCallback(
                    permissionRequested, context, locationHelper, showPermissionDialog, isLocating, locationError,
                    isLoadingPois, poiError, nearbyPois, coroutineScope, locationErrorText, latitude, longitude,
                    currentAddress, poiSearcher
                ),
                restartComposer
            )
            // Keyed on Unit, so it runs once each time the screen enters composition, not on
            // recomposition.
            EffectsKt.LaunchedEffect(
                Unit,
                ChatEffectLambda(
                    context, permissionLauncher, permissions, locationHelper, showPermissionDialog, isLocating,
                    locationError, isLoadingPois, poiError, nearbyPois, coroutineScope, locationErrorText, latitude,
                    longitude, currentAddress, poiSearcher, permissionRequested, null
                ),
                restartComposer, 70
            )
            // Keyed on the lifecycle owner and the openedSettings flag. Flipping openedSettings
            // disposes and re-runs this effect.
            EffectsKt.DisposableEffect(
                lifecycleOwner, (openedSettings.value as Boolean),
                ChatLifecycleEffect(
                    lifecycleOwner, context, openedSettings, searchText, locationHelper, showPermissionDialog,
                    isLocating, locationError, isLoadingPois, poiError, nearbyPois, coroutineScope,
                    locationErrorText, latitude, longitude, currentAddress, poiSearcher
                ),
                restartComposer, 8
            )
            EffectsKt.DisposableEffect(Unit, LocationPickerEffects.disposeEffect, restartComposer, 54)
            ScaffoldKt.Scaffold_TvnljyQ(
                null, ComposeUtils.composableLambdaWithAction(14, onNavigateBack, restartComposer, 1331103144, true),
                null, null, null, 0, 0L, 0L, null,
                ComposableLambdaKt.composableLambda(
                    restartComposer, 523066557, true,
                    LocationPickerContent(
                        simpleMode, themeColors, searchText, latitude, context, locationHelper, showPermissionDialog,
                        isLocating, locationError, isLoadingPois, poiError, nearbyPois, coroutineScope,
                        locationErrorText, longitude, currentAddress, poiSearcher, selectedPlace, isSearchMode,
                        permissionLauncher, permissions, permissionRequested, onLocationSelected, currentPositionLabel
                    )
                ),
                restartComposer, 805306416, 509
            )
            if (showPermissionDialog.value as Boolean) {
                val showSettingsOption = i9.d0_2.a(context, permissionRequested.value as Boolean)
                restartComposer.startReplaceableGroup(1167493162)
                // The dismiss lambda is remembered only while the dialog branch is composed. It is
                // created again each time the dialog reappears.
                var dismissValue = restartComposer.rememberedValue()
                if (dismissValue === Composer.Empty) {
                    dismissValue = ComposeUtils.rememberStateLambda(5, showPermissionDialog, restartComposer)
                }
                val onDismiss = dismissValue as () -> Unit
                restartComposer.endReplaceableGroup()
                AndroidAlertDialog_androidKt.AlertDialog_Oix01E0(
                    onDismiss,
                    ComposableLambdaKt.composableLambda(
                        restartComposer, 633815097, true,
                        LocationPickerButtonContent(
                            showSettingsOption, context, showPermissionDialog, openedSettings, permissionLauncher,
                            permissions, locationHelper, isLocating, locationError, isLoadingPois, poiError,
                            nearbyPois, coroutineScope, locationErrorText, latitude, longitude, currentAddress,
                            poiSearcher, permissionRequested
                        )
                    ),
                    null,
                    ComposeUtils.composableLambdaWithState(10, showPermissionDialog, restartComposer, -1154054725, true),
                    null, ChatComposableSingletons.dialogTitle,
                    ComposableLambdaKt.composableLambda(restartComposer, 459107838, true, LocationPermissionText(simpleMode)),
                    null, 0L, 0L, 0L, 0L, 0.0f, null, restartComposer, 1772598, 0, 16276
                )
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
        // endRestartGroup returns null when nothing in the body can trigger a restart. The restart
        // lambda gets the original `changed` and `defaults`, so a defaulted simpleMode is
        // defaulted again rather than pinned to the value used here.
        val endRestartGroup = restartComposer.endRestartGroup()
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(
                ComposeLambdaWrapper(onLocationSelected, onNavigateBack, simpleMode, changed, defaults)
            )
        }
    }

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
        locationHelper.requestLocation(
            LocationResultCallback(
                scope, locationErrorText, isLocating, locationError, isLoadingPois, latitude, longitude,
                currentAddress, poiSearcher, currentPositionLabel, nearbyPois, poiError
            )
        )
    }

    fun requestLocationOrStart(
        context: Context,
        permissionLauncher: c.m_2,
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
        if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0 ||
            ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0
        ) {
            // An empty label is passed here instead of the current-position text used elsewhere.
            startLocating(
                context, locationHelper, showPermissionDialog, isLocating, locationError, isLoadingPois, poiError,
                nearbyPois, scope, locationErrorText, latitude, longitude, currentAddress, poiSearcher, ""
            )
        } else {
            // permissionRequested is set before the launcher fires, so the permission dialog can
            // tell that a request has already been made.
            permissionRequested.value = true
            permissionLauncher.a(permissions)
        }
    }
}
