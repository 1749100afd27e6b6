/*
 * Packs many small callbacks into one Function1 object: the three captured values and the kind
 * code are stored at construction, and each invoke casts them to whatever that kind needs. The
 * public invoke(Any?) switches on kind and either does the work inline or forwards to a typed
 * overload for LazyListScope, Throwable, DisposableEffectScope or Offset. Each typed overload
 * switches on kind again. The inline cases cover image painter states, the meteor animation, star
 * drawing, POI filtering, barcode scanning, permission and camera results, replay masking and
 * navigation. The casts are unchecked, so the creator must pair each kind with arguments of the
 * matching types and order, or the call fails with a ClassCastException.
 */
package app.flow

import actions.ScreenActions
import actor.MessageActor
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.util.Log
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.colorspace.a_2
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.LifecycleOwner
import backpress.BackDispatcher
import channel.BufferChannel
import channel.ChannelSymbols
import channel.FailedResult
import coil.compose.AsyncImagePainter
import coil.request.NullRequestDataException
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import com.alderex.data.remote.model.PoiSelectionItem
import com.alderex.ui.invitation.InvitationListViewModel
import com.alderex.ui.status.PublishStatusViewModel
import friends.FriendIndexedLambda
import friends.FriendListUiState
import friends.FriendSelectors
import friends.SelectionState
import grid.GridSelectors
import grid.GridUiState
import groups.GroupHeaderLambda
import groups.GroupKeyLambda
import headers.ListHeaderLambda
import invitations.StateKeyLambda
import io.sentry.android.replay.ScreenshotRecorder
import io.sentry.android.replay.viewhierarchy.ImageViewHierarchyNode
import io.sentry.android.replay.viewhierarchy.TextViewHierarchyNode
import io.sentry.android.replay.viewhierarchy.ViewHierarchyNode
import io.sentry.hints.i_2
import listitems.IndexedLambda
import listitems.ItemContentLambda
import lists.ContentTypeLambda
import lists.ItemKeyLambda
import lists.ItemSelectors
import media.Player
import media.PlayerImpl
import monthly.EndFooterLambda
import monthly.FooterSingletons
import monthly.LoadingFooterLambda
import monthly.MonthlyUiState
import nav.BackStackEntry
import nav.Destination
import nav.DestinationNavigator
import nav.ScanResultLambda
import navhost.EntryDisposeResult
import navhost.EntryNavigator
import navhost.Helpers
import select.SelectionImpl
import sizing.PreDrawCallback
import sizing.ViewSizeSource
import sparkle.HeaderLambda
import sparkle.KeySelectorLambda
import sparkle.Meteor
import sparkle.stars
import tasks.ClientCloseListener
import util.CoroutineErrors
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.math.cos
import kotlin.math.sin

/**
 * arg0, arg1 and arg2 have no fixed meaning; each kind reads them differently. Lambda(1) declares
 * arity one, matching the single Function1 parameter.
 */
@Suppress("UNCHECKED_CAST")
class DispatchingLambda(
    @JvmField val arg0: Any?,
    @JvmField val arg1: Any?,
    @JvmField val arg2: Any?,
    @JvmField val kind: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Builds lazy-list content for kinds 10, 13, 15 and 16, and for kind 17 through the else
     * branch. Each branch passes the index-based items overload a key lambda, a content-type
     * lambda and a composable row, so lookups happen per index against the captured list.
     */
    fun invoke(scope: LazyListScope) {
        when (kind) {
            10 -> {
                // Kind 10 is a flat list keyed and typed through the shared ItemSelectors; each
                // row also gets the selected set and the selection callback.
                val list = arg0 as List<Any?>
                val keySelector = ItemSelectors.keyOf
                val selected = arg1 as Set<Any?>
                val onSelect = arg2 as Function1<*, *>
                val contentTypeSelector = ItemSelectors.contentTypeOf
                // The count must equal the list size, because the index lambdas read that same
                // list and a larger count would index past its end.
                scope.items(
                    list.size,
                    IndexedLambda(keySelector, list, 12),
                    IndexedLambda(contentTypeSelector, list, 13),
                    composableLambdaInstance(-632812321, true, ItemContentLambda(list, selected, onSelect, 1))
                        as @Composable LazyItemScope.(Int) -> Unit,
                )
            }
            13 -> {
                val list = arg0 as List<Any?>
                val state = arg1 as State<Any?>
                // The key lambda is built from the state and combined with the list by
                // ItemKeyLambda, so the state can affect keys when they are resolved.
                val keySelector = StateKeyLambda(state, 0)
                val viewModel = arg2 as InvitationListViewModel
                scope.items(
                    list.size,
                    ItemKeyLambda(list, 2, keySelector),
                    ContentTypeLambda(list, 2),
                    composableLambdaInstance(-1091073711, true, ItemContentLambda(list, state, viewModel, 2))
                        as @Composable LazyItemScope.(Int) -> Unit,
                )
            }
            15 -> {
                // Items are read from the state once, when this block runs; the count and the
                // index lambdas all use that one list.
                val items = (arg0 as State<FriendListUiState>).value.items
                val keySelector = FriendSelectors.keyOf
                val actions = arg1 as ScreenActions
                val onItem = arg2 as Function2<*, *, *>
                val contentTypeSelector = FriendSelectors.contentTypeOf
                scope.items(
                    items.size,
                    FriendIndexedLambda(keySelector, items, 6),
                    FriendIndexedLambda(contentTypeSelector, items, 7),
                    composableLambdaInstance(-632812321, true, ItemContentLambda(items, actions, onItem, 5))
                        as @Composable LazyItemScope.(Int) -> Unit,
                )
            }
            16 -> {
                // Each section is a group number, a title and its member rows.
                val sections = arg0 as List<Triple<Number, String, List<Any?>>>
                val selection = arg1 as SelectionState
                val onToggle = arg2 as Function1<*, *>
                for ((groupIndex, title, members) in sections) {
                    // The group number becomes part of the header key, for example 2 becomes
                    // "group_2"; group numbers must be distinct because a lazy list rejects
                    // duplicate keys.
                    val index = groupIndex.toInt()
                    // Empty groups get neither a header nor rows.
                    if (members.isNotEmpty()) {
                        scope.item(
                            key = "group_$index",
                            content = composableLambdaInstance(-1411833804, true, GroupHeaderLambda(title, 1))
                                as @Composable LazyItemScope.() -> Unit,
                        )
                        // Member keys come from a selector built with the group number, alongside
                        // the header key.
                        val keySelector = GroupKeyLambda(index, 9)
                        scope.items(
                            members.size,
                            ItemKeyLambda(members, 4, keySelector),
                            ContentTypeLambda(members, 6),
                            composableLambdaInstance(-1091073711, true, ItemContentLambda(members, selection, onToggle, 6))
                                as @Composable LazyItemScope.(Int) -> Unit,
                        )
                    }
                }
            }
            else -> {
                // Kind 17 is a month-grouped list: a top header, a header plus rows for each
                // month, optional footers, and a trailing spacer.
                val actions = arg1 as ScreenActions
                val uiState = arg2 as State<MonthlyUiState>
                scope.item(
                    content = composableLambdaInstance(174008322, true, ListHeaderLambda(actions, uiState, 2))
                        as @Composable LazyItemScope.() -> Unit,
                )
                // Months appear in the map's iteration order, and each header key is "month_" plus
                // the month string, so month strings must be unique.
                for ((month, entries) in arg0 as Map<String, List<Any?>>) {
                    scope.item(
                        key = "month_$month",
                        content = composableLambdaInstance(-98053689, true, HeaderLambda(7, month, actions))
                            as @Composable LazyItemScope.() -> Unit,
                    )
                    val keySelector = KeySelectorLambda(month, 5)
                    scope.items(
                        entries.size,
                        ItemKeyLambda(entries, 8, keySelector),
                        ContentTypeLambda(entries, 10),
                        composableLambdaInstance(-1091073711, true, ItemContentLambda(entries, entries, actions, 10))
                            as @Composable LazyItemScope.(Int) -> Unit,
                    )
                }
                // The loading footer needs both a load in progress and a page above 1; for
                // example, page 2 while loading shows it, but page 1 while loading does not.
                if (uiState.value.isLoadingMore && uiState.value.page > 1) {
                    scope.item(
                        content = composableLambdaInstance(1846680071, true, LoadingFooterLambda(actions))
                            as @Composable LazyItemScope.() -> Unit,
                    )
                }
                // The end footer appears only when no more pages remain and at least one item
                // exists, so an empty list never shows it.
                if (!uiState.value.hasMore && uiState.value.items.isNotEmpty()) {
                    scope.item(
                        content = composableLambdaInstance(1917351024, true, EndFooterLambda(actions))
                            as @Composable LazyItemScope.() -> Unit,
                    )
                }
                // The shared spacer is always added last, after any footers.
                scope.item(content = FooterSingletons.spacer)
            }
        }
    }

    /**
     * Handles completion or cancellation callbacks for kind 2, kind 7 and kind 23; the else branch
     * serves any other kind routed here from the public invoke.
     */
    fun invoke(e: Throwable?) {
        when (kind) {
            2 -> {
                (arg0 as (Throwable?) -> Unit).invoke(e)
                val actor = arg1 as MessageActor
                // Closing with the cause ends further sends, but elements already queued stay
                // there until the loop below removes them.
                actor.messageQueue.close(e)
                // Hand every message still queued to the undelivered-element callback.
                do {
                    // tryReceive yields either an element or a FailedResult once nothing is left,
                    // and that marker is mapped to null to stop the loop.
                    var element: Any? = actor.messageQueue.tryReceive()
                    if (element is FailedResult) {
                        element = null
                    }
                    // The loop ends at the first null, whether it comes from an empty queue or
                    // from a null element.
                    val delivered = if (element == null) {
                        null
                    } else {
                        (arg2 as (Any?, Throwable?) -> Unit).invoke(element, e)
                        Unit
                    }
                } while (delivered != null)
            }
            7 -> {
                val source = arg0 as ViewSizeSource
                val observer = arg1 as ViewTreeObserver
                val listener = arg2 as PreDrawCallback
                // A dead observer's listeners have moved to the view's current one.
                (if (observer.isAlive) observer else source.view.viewTreeObserver).removeOnPreDrawListener(listener)
            }
            // arg0 is the element that was held back; the NO_RESULT sentinel means there is
            // nothing to hand to the callback.
            23 -> if (arg0 !== ChannelSymbols.NO_RESULT) {
                val onUndelivered = (arg1 as BufferChannel).onUndeliveredElement
                val context = (arg2 as SelectionImpl).context
                // A failure from the undelivered-element callback comes back as a value and goes
                // to the context's exception handler, so the cancellation path never throws.
                val exception = CoroutineErrors.callUndeliveredElement(onUndelivered, arg0, null)
                if (exception != null) {
                    CoroutineErrors.handleException(context, exception)
                }
            }
            else -> {
                // Here the callback, element and context sit in arg0, arg1 and arg2, unlike kind
                // 23.
                val onUndelivered = arg0 as (Any?) -> Unit
                val context = arg2 as CoroutineContext
                val exception = CoroutineErrors.callUndeliveredElement(onUndelivered, arg1, null)
                if (exception != null) {
                    CoroutineErrors.handleException(context, exception)
                }
            }
        }
    }

    /**
     * Entry point for all kinds; kinds 0, 1 and 4 return a DisposableEffectResult, kinds 3, 6 and
     * 22 return computed values, and the rest return Unit.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> invoke(p1 as DisposableEffectScope)
        1 -> invoke(p1 as DisposableEffectScope)
        2 -> {
            invoke(p1 as Throwable?)
            Unit
        }
        3 -> {
            // Kind 3 maps a back-stack entry through the navigator. It returns the same entry when
            // the navigator gives back the same destination, and a new value built from the
            // navigated destination when the navigator returns another one. It returns null when
            // the entry's destination is not a Destination or the navigator returns null.
            val entry = p1 as BackStackEntry
            var result: BackStackEntry? = null
            val destination = entry.destination as? Destination
            if (destination != null) {
                val navigator = arg0 as DestinationNavigator
                entry.arguments()
                Helpers.consume(arg2)
                val navigated = navigator.navigate(destination)
                if (navigated != null) {
                    result = if (navigated == destination) {
                        entry
                    } else {
                        val state = navigator.state()
                        // The navigated destination's default arguments are merged into the
                        // entry's existing arguments.
                        val arguments = navigated.addDefaultArgs(entry.arguments())
                        val host = state.host
                        i_2.m(host.context, navigated, arguments, host.lifecycleState(), host.storeProvider)
                    }
                }
            }
            result
        }
        4 -> invoke(p1 as DisposableEffectScope)
        // Kind 5 forwards Loading, Success and Error states to the matching optional callback in
        // arg0, arg1 or arg2. A missing callback, an Empty state or a null state does nothing.
        5 -> {
            val state = p1 as AsyncImagePainter.State?
            when (state) {
                is AsyncImagePainter.State.Loading -> (arg0 as ((AsyncImagePainter.State) -> Unit)?)?.invoke(state)
                is AsyncImagePainter.State.Success -> (arg1 as ((AsyncImagePainter.State) -> Unit)?)?.invoke(state)
                is AsyncImagePainter.State.Error -> (arg2 as ((AsyncImagePainter.State) -> Unit)?)?.invoke(state)
                else -> state is AsyncImagePainter.State.Empty
            }
            Unit
        }
        6 -> {
            // Kind 6 rewrites painter states: Loading takes the placeholder, and Error takes the
            // fallback when the request data was null or the error painter for any other failure.
            // Success, Empty and cases without a matching painter pass through unchanged.
            var state = p1 as AsyncImagePainter.State?
            if (state is AsyncImagePainter.State.Loading) {
                val placeholder = arg0 as Painter?
                if (placeholder != null) {
                    // A new Loading state is created here because only the painter changes.
                    state = AsyncImagePainter.State.Loading(placeholder)
                }
            } else if (state is AsyncImagePainter.State.Error) {
                if (state.result.throwable is NullRequestDataException) {
                    val fallback = arg1 as Painter?
                    if (fallback != null) {
                        state = state.copy(painter = fallback)
                    }
                } else {
                    val error = arg2 as Painter?
                    if (error != null) {
                        state = state.copy(painter = error)
                    }
                }
            }
            state
        }
        7 -> {
            invoke(p1 as Throwable?)
            Unit
        }
        8 -> {
            // Kind 8 runs once per frame with a millisecond timestamp. The first frame assumes 16
            // ms; after that dt is the real gap, so a 33 ms gap advances progress by about 2.06
            // times speed.
            val ms = (p1 as Number).toLong()
            val lastFrame = arg0 as Ref.LongRef
            val last = lastFrame.element
            val dt = if (last == 0L) 16f else (ms - last).toFloat()
            lastFrame.element = ms
            (arg2 as MutableState<Long>).value = ms
            val list = arg1 as MutableList<Meteor>
            val iter = list.iterator()
            while (iter.hasNext()) {
                val p = iter.next()
                p.progress += dt / 16f * p.speed
                // Alpha stays at baseAlpha until progress 0.8, then falls linearly to zero at 1.4;
                // for example, progress 1.1 gives 1 - 0.3/0.6 = 0.5 times baseAlpha.
                p.alpha = if (p.progress > 0.8f) (1f - (p.progress - 0.8f) / 0.6f).coerceIn(0f, 1f) * p.baseAlpha else p.baseAlpha
                // Meteors are removed at 1.4, where they are fully faded, through the iterator so
                // the list can be changed while it is walked.
                if (p.progress >= 1.4f) iter.remove()
            }
            Unit
        }
        9 -> {
            val scope = p1 as DrawScope
            // Kind 9 draws every star with a twinkle, then each meteor as a gradient streak.
            val twinkle = (arg1 as State<Number>).value.toFloat()
            val starColor = Color(0xD9FFF0B4)
            with(scope) {
                for (star in stars) {
                    val radius = Dp(star.radius).toPx()
                    val x = star.x * size.width
                    val y = star.y * size.height
                    // Phase is folded into a triangle wave; for example, star.phase 2500 with
                    // twinkle 0.3 gives 0.8, which folds to 0.2, so brightness is 0.4 and alpha is
                    // 0.85*0.4+0.15 = 0.49.
                    var phase = (star.phase / 5000.0f + twinkle) % 1.0f
                    if (!(phase < 0.5f)) {
                        phase = 1.0f - phase
                    }
                    val brightness = phase * 2.0f
                    drawCircle(
                        color = starColor.copy(alpha = 0.85f * brightness + 0.15f),
                        radius = Helpers.interpolate(brightness, 0.3f, 1.0f, radius),
                        center = Offset(x, y),
                    )
                }
                // Read so this draw pass observes every frame tick.
                (arg2 as MutableState<Number>).value.toLong()
                // Iterating a copy keeps the draw loop on a fixed set of meteors even if the frame
                // callback removes some.
                for (meteor in (arg0 as List<Meteor>).toList()) {
                    val radians = Math.toRadians(meteor.angle.toDouble()).toFloat()
                    val dirX = cos(radians)
                    val dirY = sin(radians)
                    // Positions are fractions of width and height scaled separately, so on a
                    // non-square canvas the drawn angle differs from meteor.angle. For example,
                    // angle 30 with progress 0.5 and startX 0.1 gives headX equal to 0.533 times
                    // the width.
                    val headX = size.width * (meteor.progress * dirX + meteor.startX)
                    val headY = size.height * (meteor.progress * dirY + meteor.startY)
                    val tail = meteor.tailLength
                    val tailX = headX - size.width * (dirX * tail)
                    val tailY = headY - size.height * (dirY * tail)
                    val headColor = Color(1.0f, 0.97f, 0.88f, meteor.alpha.coerceIn(0.0f, 1.0f))
                    val glowColor = Color(0.98f, 0.85f, 0.55f, (meteor.alpha * 0.5f).coerceIn(0.0f, 1.0f))
                    val fadeColor = Color(0.98f, 0.85f, 0.55f, 0.0f)
                    // The stroke fades from transparent at the tail, through the glow color at 60
                    // percent, to the head color.
                    drawLine(
                        brush = Brush.linearGradient(
                            0.0f to fadeColor,
                            0.6f to glowColor,
                            1.0f to headColor,
                            start = Offset(tailX, tailY),
                            end = Offset(headX, headY),
                        ),
                        start = Offset(tailX, tailY),
                        end = Offset(headX, headY),
                        strokeWidth = Dp(meteor.strokeWidth).toPx(),
                    )
                }
            }
            Unit
        }
        10 -> {
            invoke(p1 as LazyListScope)
            Unit
        }
        11 -> {
            // Kind 11 clears the flag in arg1 and stores the list in arg2. A blank keyword keeps
            // the whole list; otherwise it keeps POIs whose name or address contains the keyword
            // ignoring case, so "park" matches "Central PARK".
            var list = p1 as List<PoiSelectionItem>
            (arg1 as MutableState<Boolean>).value = false
            val state = arg2 as MutableState<List<PoiSelectionItem>>
            val keyword = arg0 as String
            if (!keyword.isBlank()) {
                list = list.filter { poi ->
                    poi.poiName.contains(keyword, ignoreCase = true) || poi.poiAddress.contains(keyword, ignoreCase = true)
                }
            }
            state.value = list
            Unit
        }
        12 -> {
            invoke(p1 as Offset)
            Unit
        }
        13 -> {
            invoke(p1 as LazyListScope)
            Unit
        }
        14 -> {
            // Kind 14 fills a staggered grid; the null span leaves each item in a single lane.
            val scope = p1 as LazyStaggeredGridScope
            val items = (arg0 as State<GridUiState>).value.items
            val keySelector = GridSelectors.keyOf
            val onClick = arg1 as Function1<*, *>
            val state = arg2 as MutableState<*>
            scope.items(
                items.size,
                IndexedLambda(keySelector, items, 16),
                ContentTypeLambda(items, 4),
                null,
                composableLambdaInstance(-886456479, true, ItemContentLambda(items, onClick, state, 3))
                    as @Composable LazyStaggeredGridItemScope.(Int) -> Unit,
            )
            Unit
        }
        15 -> {
            invoke(p1 as LazyListScope)
            Unit
        }
        16 -> {
            invoke(p1 as LazyListScope)
            Unit
        }
        17 -> {
            invoke(p1 as LazyListScope)
            Unit
        }
        18 -> {
            // Kind 18 scans a picked image for barcodes; a null uri does nothing.
            val uri = p1 as Uri?
            if (uri != null) {
                val ctx = arg0 as Context
                val onError = arg1 as (String) -> Unit
                val onScanned = arg2 as Function1<*, *>
                // A new scanner client is made for each pick. The complete listener receives it,
                // and the catch block closes it at once if reading the file or starting the task
                // throws.
                val client = BarcodeScanning.getClient()
                try {
                    val input = InputImage.fromFilePath(ctx, uri)
                    val task = client.process(input)
                    // Success results go to ScanResultLambda with both callbacks, and failures go
                    // to onError.
                    val successListener = a_2(ScanResultLambda(28, onError, onScanned), 5)
                    task.addOnSuccessListener(successListener)
                    task.addOnFailureListener(a_2(onError, 6))
                    task.addOnCompleteListener(ClientCloseListener(client, 5))
                } catch (e: Exception) {
                    // Read failures are logged with the exception, and the user-facing message
                    // goes through onError.
                    Log.e("ScanScreen", "相册读取失败", e)
                    client.close()
                    onError("读取图片失败，请重新选择")
                }
            }
            Unit
        }
        19 -> {
            invoke(p1 as Offset)
            Unit
        }
        20 -> {
            // Kind 20 handles a camera capture result: success adds the uri held in arg1, if
            // present, to the view model, and failure shows a short toast.
            if (p1 as Boolean) {
                val uri = (arg1 as MutableState<Uri?>).value
                if (uri != null) {
                    (arg2 as PublishStatusViewModel).addPhoto(uri)
                }
            } else {
                Toast.makeText(arg0 as Context, "未完成拍照", Toast.LENGTH_SHORT).show()
            }
            Unit
        }
        21 -> {
            // Kind 21 reads location permission results; a missing key counts as denied, and
            // either fine or coarse access is enough to locate.
            val perms = p1 as Map<String, Boolean>
            val fine = perms["android.permission.ACCESS_FINE_LOCATION"] ?: false
            val coarse = perms["android.permission.ACCESS_COARSE_LOCATION"] ?: false
            (arg1 as MutableState<Boolean>).value = true
            if (!fine && !coarse) {
                (arg2 as MutableState<Boolean>).value = true
            } else {
                (arg0 as PublishStatusViewModel).autoLocate()
            }
            Unit
        }
        22 -> {
            // Kind 22 paints masks for one replay view node onto the canvas. It returns false only
            // when a maskable node has no visible rect, and true otherwise, including for nodes it
            // skips.
            val node = p1 as ViewHierarchyNode
            if (node.shouldMask && node.width > 0 && node.height > 0) {
                val visibleRect = node.visibleRect ?: return false
                val masked: Pair<List<Rect>, Int> = when (node) {
                    is ImageViewHierarchyNode -> {
                        val rects = listOf(visibleRect)
                        val recorder = arg0 as ScreenshotRecorder
                        val bitmap = arg1 as Bitmap
                        // Sample the image down to one pixel to get its dominant color.
                        val rect = Rect(visibleRect)
                        val scaled = RectF(rect)
                        recorder.j.value.mapRect(scaled)
                        scaled.round(rect)
                        recorder.i.value.drawBitmap(bitmap, rect, Rect(0, 0, 1, 1), null)
                        rects to recorder.h.value.getPixel(0, 0)
                    }
                    is TextViewHierarchyNode -> {
                        val layout = node.layout
                        // This default mask color applies when neither the layout nor the node
                        // supplies a dominant color.
                        var color = -16777216
                        val textColor = layout?.dominantTextColor ?: node.dominantColor
                        if (textColor != null) {
                            color = textColor
                        }
                        val rects = if (layout == null) {
                            listOf(visibleRect)
                        } else {
                            // One rect per visible line of text.
                            val lineRects = ArrayList<Rect>()
                            val lineCount = layout.lineCount
                            for (line in 0 until lineCount) {
                                // Each line's left edge is the horizontal position of its first
                                // character.
                                val lineStart = layout.getPrimaryHorizontal(line, layout.getLineStart(line)).toInt()
                                val ellipsisCount = layout.getEllipsisCount(line)
                                var visibleEnd = layout.getLineVisibleEnd(line)
                                // The end offset drops ellipsized characters but keeps one
                                // position for the ellipsis; for example, visible end 20 with 5
                                // ellipsized characters measures at offset 16.
                                var lineEnd = layout.getPrimaryHorizontal(
                                    line,
                                    visibleEnd - ellipsisCount + (if (ellipsisCount > 0) 1 else 0),
                                ).toInt()
                                // If the end measures as 0 on a non-empty line, the last visible
                                // character is measured instead and one pixel is added, so the
                                // rect keeps a width.
                                if (lineEnd == 0 && visibleEnd > 0) {
                                    visibleEnd--
                                    lineEnd = layout.getPrimaryHorizontal(line, visibleEnd).toInt() + 1
                                }
                                val lineTop = layout.getLineTop(line)
                                val lineBottom = layout.getLineBottom(line)
                                val rect = Rect()
                                // Line rects are placed relative to the visible rect plus padding;
                                // widths and heights come from layout distances.
                                rect.left = visibleRect.left + node.paddingLeft + lineStart
                                rect.right = lineEnd - lineStart + rect.left
                                rect.top = visibleRect.top + node.paddingTop + lineTop
                                rect.bottom = lineBottom - lineTop + rect.top
                                lineRects.add(rect)
                            }
                            lineRects
                        }
                        rects to color
                    }
                    else -> listOf(visibleRect) to -16777216
                }
                val rects = masked.first
                val color = masked.second
                val recorder = arg0 as ScreenshotRecorder
                // The paint color is set once, and every rect for this node is then drawn with
                // that paint.
                recorder.g.value.color = color
                val canvas = arg2 as Canvas
                for (rect in rects) {
                    // Each masked region is drawn as a rounded rect with a corner radius of 10
                    // pixels.
                    canvas.drawRoundRect(RectF(rect), 10.0f, 10.0f, recorder.g.value)
                }
            }
            true
        }
        23 -> {
            invoke(p1 as Throwable?)
            Unit
        }
        else -> {
            invoke(p1 as Throwable?)
            Unit
        }
    }

    /**
     * Kinds 0 and 1 register the back callback with the dispatcher for the lifecycle owner and
     * return a dispose result holding that callback. The other kind appends the entry to the
     * snapshot list and returns a result holding the navigator, the entry and the list.
     */
    fun invoke(scope: DisposableEffectScope): DisposableEffectResult = when (kind) {
        0 -> {
            val dispatcher = arg0 as BackDispatcher
            val owner = arg1 as LifecycleOwner
            val callback = arg2 as BackCallback
            dispatcher.addCallback(owner, callback)
            CallbackDisposeResult(callback, 1)
        }
        1 -> {
            val dispatcher = arg0 as BackDispatcher
            val owner = arg1 as LifecycleOwner
            val callback = arg2 as BackEventCallback
            dispatcher.addCallback(owner, callback)
            CallbackDisposeResult(callback, 2)
        }
        else -> {
            val entries = arg0 as SnapshotStateList<BackStackEntry>
            val entry = arg1 as BackStackEntry
            entries.add(entry)
            val navigator = arg2 as EntryNavigator
            EntryDisposeResult(navigator, entry, entries)
        }
    }

    /**
     * Handles a pointer position for kind 12, and for kind 19 through the else branch.
     */
    fun invoke(offset: Offset) {
        when (kind) {
            12 -> {
                val scope = arg0 as PointerInputScope
                // A zero width is skipped so the division below cannot divide by zero.
                if (scope.size.width > 0) {
                    val fraction = arg2 as MutableFloatState
                    // The tap's x position becomes a fraction clamped to 0 to 1; for example, x
                    // 150 on width 300 gives 0.5, and a drag past either edge gives 0 or 1.
                    fraction.floatValue = (offset.x / scope.size.width).coerceIn(0.0f, 1.0f)
                    val player = arg1 as Player
                    val value = fraction.floatValue
                    (player as PlayerImpl).setLevel(value)
                }
            }
            else -> {
                // Kind 19 sets both flags before calling the callback, so the callback already
                // sees them set.
                val state = arg1 as MutableState<Boolean>
                state.value = true
                (arg2 as MutableState<Boolean>).value = true
                (arg0 as () -> Unit)()
            }
        }
    }
}
