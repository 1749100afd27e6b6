/*
 * Passes its arguments to ShareLocationPickerScreen, turning a null name or address into an empty
 * string; the other arguments go through unchanged.
 */
package app.favorites

import androidx.compose.runtime.Composable
import com.alderex.ui.myfavorites.ShareLocationPickerViewModel

@Composable fun ShareLocationPickerRecomposeScope(
    latitude: Double, longitude: Double,
    displayName: String?, displayAddress: String?,
    onDismissRequest: () -> Unit, viewModel: ShareLocationPickerViewModel
) { ShareLocationPickerScreen(latitude,longitude,displayName.orEmpty(),displayAddress.orEmpty(),onDismissRequest,viewModel) }
