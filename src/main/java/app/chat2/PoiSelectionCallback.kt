/*
 * One callable whose five MutableState<Any?> slots mean different things by kind: for kind 0 they
 * hold the selected POI, a locating flag, latitude, longitude and address; for other kinds they
 * hold a flag, the camera provider, the preview view and two states passed on to bindCamera. Each
 * slot is cast on every call, so it must hold the type its kind expects, or the cast throws.
 */
package app.chat2

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.camera.core.ImageCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner
import app.status.ui.bindCamera
import com.alderex.data.remote.model.PoiSelectionItem

@Suppress("UNCHECKED_CAST")
internal class PoiSelectionCallback(
    private val kind: Int,
    private val poiState: MutableState<Any?>,
    private val isLocating: MutableState<Any?>,
    private val latitude: MutableState<Any?>,
    private val longitude: MutableState<Any?>,
    private val address: MutableState<Any?>,
    private val onPick: ((Double, Double, String, String) -> Unit)? = null,
    private val text: String? = null,
    private val owner: LifecycleOwner? = null,
    private val context: Context? = null,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Confirms the picked POI, or else the current location once it is known
            0 -> {
                // A null selection falls through to the location branch; if onPick is null,
                // nothing is reported in either branch.
                val selected = poiState.value as PoiSelectionItem?
                val cb = onPick
                // The location branch needs isLocating true and a latitude other than exactly 0.0,
                // so an unset latitude of 0 reports nothing; a missing address becomes an empty
                // string.
                if (selected != null) {
                    cb?.invoke(selected.latitude, selected.longitude, selected.poiName, selected.poiAddress)
                } else if (isLocating.value as Boolean && (latitude.value as Number).toDouble() != 0.0) {
                    cb?.invoke((latitude.value as Number).toDouble(), (longitude.value as Number).toDouble(), text.orEmpty(), address.value as String? ?: "")
                }
            }
            // Flips the flag and rebinds the camera with the new value
            else -> {
                // The flag is flipped before binding, so bindCamera receives the new value; false
                // becomes true, and the camera is bound with true.
                poiState.value = !(poiState.value as Boolean)
                val provider = isLocating.value as ProcessCameraProvider?
                val previewView = latitude.value as PreviewView?
                if (provider != null && previewView != null) {
                    // The !! on owner and context only throws when provider and preview view are
                    // both present.
                    bindCamera(owner!!, context!!, longitude as MutableState<Boolean>, address as MutableState<ImageCapture?>, provider, previewView, poiState.value as Boolean)
                }
            }
        }
    }
}
