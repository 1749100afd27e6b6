/*
 * Bridges a Compose DisposableEffect to a lifecycle. When the effect runs, invoke builds a
 * LocationPermissionObserver from the held states, helpers and repository, adds it to
 * lifecycleOwner's lifecycle, and returns a LifecycleObserverDisposer built around that same owner
 * and observer. The class keeps no state of its own beyond the constructor values, which it passes
 * through unchanged.
 */
package app.chat2

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import app.cache.LocationHelper
import app.cache.PoiSearcher
import kotlinx.coroutines.CoroutineScope

// 在 DisposableEffect 中向生命周期注册观察者，并返回对应的释放对象
class ChatLifecycleEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val context: Context,
    private val displayTitle: MutableState<*>,
    private val uri: MutableState<*>,
    private val locationHelper: LocationHelper,
    private val showToolbar: MutableState<*>,
    private val showFilePicker: MutableState<*>,
    private val showVideoPicker: MutableState<*>,
    private val showVideoCamera: MutableState<*>,
    private val showImagePicker: MutableState<*>,
    private val showLocalGifs: MutableState<*>,
    private val subtitle: CoroutineScope,
    private val defaultLng: String,
    private val nearbyPois: MutableState<*>,
    private val selectedPoi: MutableState<*>,
    private val isLocating: MutableState<*>,
    private val repository: PoiSearcher
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(it: DisposableEffectScope): DisposableEffectResult {
        // A new observer is built on every invocation, so each run of the effect registers its own
        // instance rather than sharing one across runs.
        val observer = LocationPermissionObserver(context, displayTitle, uri, locationHelper, showToolbar, showFilePicker, showVideoPicker, showVideoCamera, showImagePicker, showLocalGifs, subtitle, defaultLng, nearbyPois, selectedPoi, isLocating, repository)
        lifecycleOwner.lifecycle.addObserver(observer)
        // The disposer gets the very instance added above, which ties the release step to this
        // registration.
        return LifecycleObserverDisposer(lifecycleOwner, observer, 0)
    }
}
