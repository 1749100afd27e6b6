/*
 * Routes values from a collected flow either to UI callbacks or to a downstream collector, and a
 * single integer mode decides how the untyped fields host, callback and extra are cast and used.
 * Modes 0 and 1 pass avatar events to handleEvent, mode 2 reacts to a Boolean saved-state flag,
 * modes 3 and 4 handle party and nearby-screen effects, mode 5 drops consecutive duplicates by
 * key, and any other mode (6 from the third constructor) re-emits in a stored context. Field
 * values must match the types their mode casts to, or the first emitted value throws
 * ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.avatar

import android.content.Context
import android.widget.Toast
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.SavedStateHandle
import app.party.ui.NavigateToCreate
import app.party.ui.PartyEffect
import app.party.ui.NavigateToDetail
import app.party.ui.ShowErrorEvent2
import app.status.ui.NearbyEvent2
import app.status.ui.NearbyEvent2.OpenUserDetail
import app.status.ui.NearbyEvent2.ShowErrorEvent
import app.status.ui.NearbyEvent2.ShowMessageEvent
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.DistinctFlowImpl
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.flow.internal.withContextUndispatched
import kotlinx.coroutines.internal.threadContextElements

// One collector type whose behaviour is chosen by mode; modes 5 and 6 rely on kotlinx.coroutines internals.
class AvatarEventCollector : FlowCollector<Any?> {
    /**
     * Picks the branch in emit and handleEvent and never changes after construction.
     */
    private val mode: Int
    private val host: Any?
    private val callback: Any?
    private val extra: Any?

    constructor(host: SnackbarHostState, callback: Function1<*, *>, extra: Any?, mode: Int) {
        this.mode = mode
        this.host = host
        this.callback = callback
        this.extra = extra
    }

    /**
     * Argument order differs from the first constructor, with callback first and then host.
     */
    constructor(callback: Any?, host: Any?, extra: Any?, mode: Int) {
        this.mode = mode
        this.callback = callback
        this.host = host
        this.extra = extra
    }

    /**
     * Each value is emitted inside emitContext: callback holds the context, host holds the
     * thread-context element count computed once here, and extra holds a suspending lambda that
     * forwards to downstream.
     */
    constructor(downstream: FlowCollector<Any?>, emitContext: CoroutineContext) {
        mode = 6
        callback = emitContext
        host = threadContextElements(emitContext)
        val emitRef: suspend (Any?) -> Unit = { downstream.emit(it) }
        extra = emitRef
    }

    /**
     * In mode 0 a photo path goes to callback, a VIP upgrade sets the MutableState in extra to
     * true, and errors show a short Toast with host as Context; in other modes success calls
     * callback, retake calls host, and errors suspend on a snackbar in extra.
     */
    suspend fun handleEvent(event: AvatarEvent) {
        when (mode) {
            0 -> when (event) {
                is PhotoCaptured -> (callback as (String) -> Unit).invoke(event.filePath)
                is ShowVipUpgrade -> {
                    (extra as MutableState<Boolean>).value = true
                }
                is ShowError -> {
                    val context = host as Context
                    Toast.makeText(context, event.message, Toast.LENGTH_SHORT).show()
                }
                else -> Unit
            }
            else -> when (event) {
                is UploadSuccess -> (callback as () -> Unit).invoke()
                is RetakePhoto -> (host as () -> Unit).invoke()
                is ShowError -> {
                    (extra as SnackbarHostState).showSnackbar(event.message, duration = SnackbarDuration.Short)
                }
                else -> Unit
            }
        }
    }

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> handleEvent(value as AvatarEvent)
            1 -> handleEvent(value as AvatarEvent)
            2 -> {
                // A false value does nothing; on true the counter in extra still changes each
                // time, even when the tab state is already 3.
                if (value as Boolean) {
                    (callback as SavedStateHandle).remove<Any>("avatarUpdated")
                    val tabState = host as MutableIntState
                    tabState.intValue = 3
                    val counter = extra as MutableIntState
                    counter.intValue = counter.intValue + 1
                }
            }
            // showSnackbar suspends until the snackbar is dismissed, so later effects from this
            // flow wait behind it.
            3 -> when (val effect = value as PartyEffect) {
                is ShowErrorEvent2 -> {
                    (host as SnackbarHostState).showSnackbar(effect.message)
                }
                is NavigateToCreate -> {
                    (extra as () -> Unit).invoke()
                }
                is NavigateToDetail -> {
                    (callback as (Long) -> Unit).invoke(effect.partyId)
                }
                else -> Unit
            }
            // Errors and plain messages are shown the same way, through the snackbar host in host.
            4 -> when (val effect = value as NearbyEvent2) {
                is OpenUserDetail -> {
                    (callback as (Long) -> Unit).invoke(effect.userId)
                }
                is ShowErrorEvent -> {
                    (host as SnackbarHostState).showSnackbar(effect.message)
                }
                is ShowMessageEvent -> {
                    (host as SnackbarHostState).showSnackbar(effect.message)
                }
                else -> Unit
            }
            5 -> {
                // Forward only when the key differs from the previously emitted one
                val distinct = callback as DistinctFlowImpl<Any?>
                // A stored key equal to the NULL sentinel means nothing has been forwarded yet, so
                // that value always passes; for example, keys 1, 1, 2 forward the first and third
                // values.
                val key = (distinct.keySelector as (Any?) -> Any?)(value)
                val previousKey = host as Ref.ObjectRef<Any?>
                val previous = previousKey.element
                if (previous === NULL || !(distinct.areEquivalent as (Any?, Any?) -> Boolean)(previous, key)) {
                    previousKey.element = key
                    (extra as FlowCollector<Any?>).emit(value)
                }
            }
            else -> {
                // Runs the forwarding lambda in the saved context without a dispatch, installing
                // the thread-context elements counted in host around the call and restoring them
                // afterwards.
                withContextUndispatched(
                    callback as CoroutineContext,
                    value,
                    host as Any,
                    extra as suspend (Any?) -> Unit
                )
            }
        }
    }
}
