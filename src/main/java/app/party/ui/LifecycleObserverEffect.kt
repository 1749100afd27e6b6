package app.party.ui

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import app.cache.LocationHelper
import app.cache.PoiSearcher
import app.chat2.LifecycleObserverDisposer
import kotlinx.coroutines.CoroutineScope

/**
 * Body for a DisposableEffect. Compose runs the returned result when the effect leaves composition
 * or its keys change.
 */
private class LifecycleObserverEffect2(
    private val lifecycleOwner: LifecycleOwner,
    private val context: Context,
    private val loadingState: MutableState<Any?>,
    private val repository: LocationHelper,
    private val errorState: MutableState<Any?>,
    private val dialogState: MutableState<Any?>,
    private val messageState: MutableState<Any?>,
    private val coroutineScope: CoroutineScope,
    val eventSink: PoiSearcher,
    private val selectedItem: MutableState<Any?>,
    private val showCancelDialog: MutableState<Any?>,
    private val showEditDialog: MutableState<Any?>,
    private val isProcessing: MutableState<Any?>,
    private val pendingAction: MutableState<Any?>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(p1: DisposableEffectScope): DisposableEffectResult {
        // Arguments are positional, and many share the type MutableState<Any?>, so swapping two
        // still compiles. Keep this order in line with the observer's constructor.
        val observer = LocationLifecycleObserver(
            context,
            loadingState,
            errorState,
            dialogState,
            messageState,
            selectedItem,
            showCancelDialog,
            showEditDialog,
            isProcessing,
            pendingAction,
            repository,
            eventSink,
            coroutineScope,
        )
        // Lifecycle replays events up to the current state to a newly added observer.
        lifecycleOwner.lifecycle.addObserver(observer)
        return LifecycleObserverDisposer(lifecycleOwner,observer, 2)
    }
}
