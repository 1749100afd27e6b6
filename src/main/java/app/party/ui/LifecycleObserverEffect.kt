/*
 * Adapts a disposable-effect body. Each invocation builds a LocationPermissionObserver from the
 * held states, helpers and scope, registers it on the owner's lifecycle, and returns a disposer
 * built from the same owner and observer.
 */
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
 * Every field is read only inside invoke. eventSink alone is public.
 */
internal class LifecycleObserverEffect2(
    private val lifecycleOwner: LifecycleOwner,
    private val context: Context,
    private val loadingState: MutableState<*>,
    private val repository: LocationHelper,
    private val errorState: MutableState<*>,
    private val dialogState: MutableState<*>,
    private val messageState: MutableState<*>,
    private val coroutineScope: CoroutineScope,
    val eventSink: PoiSearcher,
    private val selectedItem: MutableState<*>,
    private val showCancelDialog: MutableState<*>,
    private val showEditDialog: MutableState<*>,
    private val isProcessing: MutableState<*>,
    private val pendingAction: MutableState<*>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    /**
     * Each call creates a fresh observer, so separate invocations never share one.
     */
    override fun invoke(p1: DisposableEffectScope): DisposableEffectResult {
        // Arguments are positional, and many share the type MutableState<*>, so swapping two
        // still compiles. Keep this order in line with the observer's constructor.
        val observer = LocationPermissionObserver(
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
        // The returned result gets the same instance that was just added, so whatever it does on
        // disposal acts on this observer and no other.
        lifecycleOwner.lifecycle.addObserver(observer)
        return LifecycleObserverDisposer(lifecycleOwner,observer, 2)
    }
}
