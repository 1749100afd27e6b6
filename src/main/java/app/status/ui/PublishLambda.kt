/*
 * One callback class does several unrelated jobs, and kind picks the job. The jobs fill lazy
 * lists, set a graphics layer transform, apply a chosen place to a form, show an error toast,
 * drain queued segments, filter events by time, drop pending handler posts and flag a failed
 * write. invoke casts the argument, owner and extra to the types the chosen job expects, so if
 * they do not match kind, the call fails with ClassCastException.
 */
package app.status.ui

import app.chat.g5_2
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import app.chat2.CommentDefaultKey
import app.chat2.IndexedItemGetter
import app.chat2.ListItemContent
import app.coroutine.sync.ItemHandler
import app.io.WriteLock
import app.nearby.NearbyUserContent
import app.storage.ReplayWriter
import app.vip.ui.OrderKeyFunction
import app.vip.ui.OrderListUiState
import com.alderex.data.remote.model.PoiSelectionItem
import com.alderex.ui.status.NearbyViewModel
import com.alderex.ui.status.PublishStatusViewModel
import handler.HandlerHolder
import io.sentry.android.replay.capture.j_2
import io.sentry.android.replay.capture.l_2
import io.sentry.android.replay.capture.n_2
import io.sentry.android.replay.capture.r_2
import io.sentry.rrweb.b_2
import java.io.File
import java.io.IOException
import java.util.Date

// Shared callback body; kind selects which of the callbacks runs.
@Suppress("UNCHECKED_CAST")
class PublishLambda(
    @JvmField val kind: Int,
    @JvmField val owner: Any?,
    @JvmField val extra: Any?
) : Function1<Any?, Unit> {

    override fun invoke(p: Any?) {
        // Kinds 6 and 8 both go to flushSegment, which checks kind again to pick its branch. Any
        // kind not listed here, including negative ones, falls to syncWrite and expects an
        // IOException.
        when (kind) {
            0 -> buildNearbyList(p as LazyListScope)
            10 -> {
                val handler = owner as ItemHandler<Any?>
                handler.release(extra)
            }
            1 -> drawLayer(p as GraphicsLayerScope)
            2 -> selectPoi(p as PoiSelectionItem)
            3 -> reportCaptureError(p as Exception)
            // The flag in extra is cleared before the callback in owner runs, so the callback
            // already sees it as false.
            4 -> {
                val reset = extra as MutableState<Boolean>
                reset.value = false
                (owner as () -> Unit).invoke()
            }
            5 -> buildOrderList(p as LazyListScope)
            6 -> flushSegment(p as n_2)
            7 -> collectEvent(p as b_2)
            8 -> flushSegment(p as n_2)
            9 -> {
                val holder = owner as HandlerHolder
                // Removes pending posts of that Runnable from the holder's handler, and the
                // argument is ignored.
                holder.handler.removeCallbacks(extra as Runnable)
            }
            else -> syncWrite(p as IOException)
        }
    }

    private fun buildNearbyList(scope: LazyListScope) {
        val stateValue = owner as State<NearbyUiState>
        val users = stateValue.value.users
        val viewModel = extra as NearbyViewModel
        scope.items(
            count = users.size,
            key = CommentDefaultKey(users, 18, StatusItemKeys.nearbyUserKey),
            contentType = IndexedItemGetter(users, 20),
            itemContent = NearbyUserContent(2, users, viewModel)
        )
        // The loader row goes after all user rows and is added only while more users are loading.
        if (stateValue.value.isLoadingMore) {
            scope.item { PulseLoader() }
        }
    }

    private fun buildOrderList(scope: LazyListScope) {
        val orders = ((owner as State<*>).value as OrderListUiState).orders
        val onOrderClick = extra as Function1<Any?, Unit>
        scope.items(
            count = orders.size,
            key = CommentDefaultKey(orders, 22, OrderKeyFunction.INSTANCE),
            contentType = IndexedItemGetter(orders, 25),
            itemContent = ListItemContent(orders, onOrderClick, 9)
        )
    }

    private fun drawLayer(scope: GraphicsLayerScope) {
        val scale = owner as MutableFloatState
        scope.scaleX = scale.floatValue
        scope.scaleY = scale.floatValue
        val translation = extra as MutableState<Offset>
        scope.translationX = translation.value.x
        scope.translationY = translation.value.y
    }

    private fun selectPoi(item: PoiSelectionItem) {
        val viewModel = owner as PublishStatusViewModel
        viewModel.selectedImages.j(item)
        // Name and address are joined with one space, so Cafe and Main St give Cafe Main St. An
        // empty address leaves just the name.
        val label = buildString {
            append(item.poiName)
            if (item.poiAddress.isNotEmpty()) {
                append(" ")
                append(item.poiAddress)
            }
        }
        val flow = viewModel.state
        var current: PublishStatusUiState
        // Retry until the state update is applied without a concurrent change.
        do {
            // Each retry rereads the value, so the coordinates and label are written on top of any
            // fields another writer changed in between.
            current = flow.value
        } while (!flow.compareAndSet(
                current,
                current.copy(
                    latitude = item.latitude,
                    longitude = item.longitude,
                    locationName = label,
                    isLocationNameEdited = false
                )
            )
        )
        (extra as MutableState<Boolean>).value = false
    }

    private fun reportCaptureError(e: Exception) {
        (extra as MutableState<Boolean>).value = false
        val context = owner as Context
        // A null or blank message falls back to the fixed text, so the toast always has content.
        val text = e.message
            ?.takeIf { it.isNotBlank() }
            ?: "\u62cd\u7167\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5"
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    fun flushSegment(segment: n_2) {
        // Kind 6 reads its queue and t from a j_2 owner. Any other kind takes the second branch,
        // which needs an r_2 owner and a File in extra.
        if (kind == 6) {
            val session = owner as j_2
            val queued = session.w
            // Send the queued segments first, one every 100 ms.
            var current = queued.removeFirstOrNull() as l_2?
            while (current != null) {
                l_2.a(current, session.t)
                current = queued.removeFirstOrNull() as l_2?
                Thread.sleep(100L)
            }
            // The incoming segment is sent last, after the queue is empty, and only if it is an
            // l_2. The callback in extra then receives segment.a.u.
            if (segment is l_2) {
                l_2.a(segment, session.t)
                (extra as (Date) -> Unit).invoke(segment.a.u)
            }
        } else {
            if (segment is l_2) {
                l_2.a(segment, (owner as r_2).t)
            }
            // The File in extra is passed to g5_2.j whether or not the segment was an l_2.
            g5_2.j(extra as File)
        }
    }

    private fun collectEvent(event: b_2) {
        // The check is inclusive. With an owner time of 1000, an event whose b is 1000 is kept and
        // one at 999 is dropped.
        if (event.b >= (owner as Date).time) {
            (extra as MutableList<b_2>).add(event)
        }
    }

    private fun syncWrite(e: IOException) {
        val lock = owner as WriteLock
        val writer = extra as ReplayWriter
        // The mark is set inside the lock's monitor, so it runs one at a time with other blocks
        // synchronized on the same lock. The exception's details are not used.
        synchronized(lock) { writer.markWriteFailed() }
    }
}
