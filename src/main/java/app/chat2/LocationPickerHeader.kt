/*
 * Shows the chosen place's title and address above a send button, taking them from the selected
 * POI first and otherwise from the current location when that mode is on. The confirm action sends
 * the POI's coordinates, name and address, or else the current coordinates with
 * currentLocationLabel and the current address, and does nothing when neither is available. All
 * inputs are MutableState, so the header reads their latest values both at recomposition and at
 * click time.
 */
package app.chat2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.alderex.R
import com.alderex.data.remote.model.PoiSelectionItem
import app.theme.AppThemeColors

@Composable
internal fun LocationPickerHeader(
    palette: AppThemeColors,
    onConfirm: (Double, Double, String, String?) -> Unit,
    currentLocationLabel: String,
    selectedPoi: MutableState<PoiSelectionItem?>,
    useCurrentLocation: MutableState<Boolean>,
    currentAddress: MutableState<String?>,
    currentLat: MutableState<Double?>,
    currentLng: MutableState<Double?>
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A selected POI wins; with none, the title is the localized current-position string only
        // in current-location mode, otherwise empty, which hides the title row below.
        val title = selectedPoi.value?.poiName
            ?: if (useCurrentLocation.value) {
                stringResource(R.string.location_current_position)
            } else {
                ""
            }

        // Same precedence as the title; a null result becomes an empty string, which hides the
        // address row.
        val address = selectedPoi.value?.poiAddress
            ?: if (useCurrentLocation.value) {
                currentAddress.value ?: ""
            } else {
                ""
            }

        if (title.isNotEmpty()) {
            Text(
                text = title,
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        if (address.isNotEmpty()) {
            Text(
                text = address,
                style = MaterialTheme.typography.bodySmall,
                color = palette.textSecondary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        Spacer(modifier = Modifier.height(10.dp))
        // Remembered per onConfirm and currentLocationLabel only; the MutableState objects are
        // read inside the lambda, so clicks see current values without the lambda being
        // re-created.
        val onClick = remember(onConfirm, currentLocationLabel) {
            {
                val poi = selectedPoi.value
                val lat = currentLat.value
                val lng = currentLng.value
                // Example: no POI, current-location mode on, lat 31.2 and lng null sends nothing,
                // since both coordinates are required.
                if (poi != null) {
                    onConfirm(poi.latitude, poi.longitude, poi.poiName, poi.poiAddress)
                } else if (useCurrentLocation.value && lat != null && lng != null) {
                    onConfirm(lat, lng, currentLocationLabel, currentAddress.value)
                }
            }
        }
        Button(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(14.dp)
        ) {
            Text(text = stringResource(R.string.location_send))
        }
    }
}
