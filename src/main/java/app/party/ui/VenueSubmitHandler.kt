/*
 * Acts as a four-argument callback for venue submissions. Each call packs the coordinates, source,
 * searcher and the seven held UI states into a fresh VenueLocationJob. It then launches that job
 * in the stored scope on the main dispatcher.
 */
package app.party.ui

import androidx.compose.runtime.MutableState
import app.cache.PoiSearcher
import app.coroutine.utils.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class VenueSubmitHandler(
    private val scope: CoroutineScope,
    private val config: PoiSearcher,
    private val uiState1: MutableState<*>,
    private val uiState2: MutableState<*>,
    private val uiState3: MutableState<*>,
    private val uiState4: MutableState<*>,
    private val uiState5: MutableState<*>,
    private val uiState6: MutableState<*>,
    private val uiState7: MutableState<*>
) : Function4<Double, Double, String?, String?, Unit> {
    override fun invoke(lat: Double, lng: Double, address: String?, source: String?) {
        // Each call builds its own job, so every submission runs in a separate coroutine.
        val job = VenueLocationJob(source, lat, lng, config, uiState1, uiState2, uiState3, uiState4, uiState5, uiState6, uiState7, null)
        // The suppressed cast must hold at runtime for launch to accept the job.
        @Suppress("UNCHECKED_CAST")
        launch(scope, Dispatchers.Main, 0, job as suspend CoroutineScope.() -> Unit, 2)
    }
}
