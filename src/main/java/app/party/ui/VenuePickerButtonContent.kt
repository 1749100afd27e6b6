/*
 * Shows a button whose label comes from LabelLambda with enabled and 2. Each click builds a
 * PermissionRequestAction from every parameter of this function and runs it immediately.
 */
package app.party.ui

import android.content.Context
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.activity.compose.ManagedActivityResultLauncher
import app.cache.LocationHelper
import app.cache.PoiSearcher
import app.compose.widgets.LabelLambda
import kotlinx.coroutines.CoroutineScope

/**
 * 地点选择按钮.
 */
@Composable
fun VenuePickerButtonContent(
    enabled: Boolean,
    context: Context,
    selectedVenue: MutableState<Boolean>,
    venueName: MutableState<Boolean>,
    pickerCallback: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    slideOffset: Array<String>,
    permissionAction: LocationHelper,
    mapRef: MutableState<*>,
    mapReadyFlag: MutableState<*>,
    currentLatLng: CoroutineScope,
    markerComposer: PoiSearcher,
    millis: MutableState<*>,
    showDatePicker: MutableState<*>,
    preset: MutableState<*>,
    searchExpanded: MutableState<*>,
    dialogKey: MutableState<*>,
    dragColumn: MutableState<*>
) {
    // The action is built inside onClick, so nothing runs until a click, and each click gets a
    // fresh instance with the same arguments. enabled reaches only the action and the label, not
    // Button itself.
    Button(onClick = { PermissionRequestAction(enabled, context, selectedVenue, venueName, pickerCallback, slideOffset, permissionAction, mapRef, mapReadyFlag, currentLatLng, markerComposer, millis, showDatePicker, preset, searchExpanded, dialogKey, dragColumn).invoke() }) { with(LabelLambda(enabled, 2)) { invoke() } }
}
