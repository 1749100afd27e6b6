/*
 * Turns a four-argument location callback into a coroutine launch. invoke returns at once, and
 * LocationResolveEffect runs on the Main dispatcher inside the chatUiState scope, receiving the
 * coordinates, address and POI name plus the held session, UI states and searcher.
 */
package app.chat2

import androidx.compose.runtime.MutableState
import app.cache.PoiSearcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// 收到经纬度、地址和 POI 名称后，在主线程启动处理协程
class SendMessageLauncher(
    private val chatUiState: CoroutineScope,
    private val sessionId: String,
    private val errorMessage: MutableState<String?>,
    private val subtitle: MutableState<String?>,
    private val isSending: MutableState<*>,
    private val sendProgress: MutableState<*>,
    private val showLocationPicker: MutableState<*>,
    private val pendingMessages: MutableState<*>,
    private val poiSearcher: PoiSearcher,
    private val targetId: String,
    private val nearbyPois: MutableState<*>,
    private val selectedPoi: MutableState<*>
) : Function4<Double, Double, String, String, Unit> {
    override fun invoke(
        lat2: Double,
        lng2: Double,
        addr: String,
        poiName: String
    ) {
        // Arguments are passed in a different order than they are received: poiName comes first
        // and sessionId sits between lat2 and lng2, so any reordering here must still match
        // LocationResolveEffect's parameters.
        chatUiState.launch(Dispatchers.Main) { LocationResolveEffect(poiName, lat2, sessionId, lng2, addr, errorMessage, subtitle, isSending, sendProgress, showLocationPicker, pendingMessages, poiSearcher, targetId, nearbyPois, selectedPoi) }
    }
}
