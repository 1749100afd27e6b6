package app.party.ui

import android.content.Context
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.compose.widgets.LabelLambda
import kotlinx.coroutines.CoroutineScope

/**
 * 地点选择按钮.
 */
@Composable
fun VenuePickerButtonContent(
    enabled: Boolean,
    context: Context,
    selectedVenue: MutableState<String?>,
    venueName: MutableState<String?>,
    pickerCallback: ActionCallback,
    slideOffset: Array<String>,
    permissionAction: LocationHelper,
    mapRef: MutableState<com.amap.api.maps.MapView?>,
    mapReadyFlag: MutableState<Boolean>,
    currentLatLng: CoroutineScope,
    markerComposer: PoiSearcher,
    millis: MutableState<Float>,
    showDatePicker: MutableState<Boolean>,
    preset: MutableState<String?>,
    searchExpanded: MutableState<String?>,
    dialogKey: MutableState<Int>,
    dragColumn: MutableState<Int>,
    slideValue: MutableState<Boolean>
) {
    // Each click builds a new PermissionRequestAction from the current holders. The arguments are
    // positional, so their order must match that constructor's parameters. The label always uses
    // LabelLambda with enabled and 2.
    Button(onClick = { PermissionRequestAction(enabled, context, selectedVenue, venueName, pickerCallback, slideOffset, permissionAction, mapRef, mapReadyFlag, currentLatLng, markerComposer, millis, showDatePicker, preset, searchExpanded, dialogKey, dragColumn, slideValue).invoke() }) { LabelLambda(enabled, 2).invoke() }
}
