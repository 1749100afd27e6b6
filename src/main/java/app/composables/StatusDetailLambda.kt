/*
 * Packs three unrelated callbacks into one (Any?) -> Any? object; the constructor that is called
 * fixes kind and how owner and holder are read back in invoke. Kind 0 runs inside a
 * DisposableEffect and attaches a CommentRow lifecycle observer to a back-stack entry, then
 * detaches it on dispose. Kind 1 fills a LazyListScope with one item per comment plus an optional
 * trailing item. Kind 2 handles a chosen comment, and only when enabled does it store the comment
 * in the state and set a pending reply on the view model.
 */
package app.composables

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import app.lambdas.NavBackStackEntry
import app.status.ui.CommonUtils
import com.alderex.data.remote.model.CommentInfo
import com.alderex.ui.status.StatusDetailViewModel
import app.composables2.ListMapper
import myparty.MyPartyComposables
import myparty.PartyKeySelector
import myparty.PendingItemsLambda

class StatusDetailLambda : (Any?) -> Any? {
    /**
     * Set to 0, 1 or 2 by the constructor; invoke casts p, owner and holder by it, so an argument
     * of the wrong type throws.
     */
    private val kind: Int
    private val owner: Any?
    private val enabled: Boolean
    private val holder: Any?

    constructor(entry: NavBackStackEntry, list: List<*>, enabled: Boolean) {
        kind = 0
        owner = entry
        this.enabled = enabled
        holder = list
    }

    constructor(list: List<*>, enabled: Boolean, content: (CommentInfo, Int) -> Unit) {
        kind = 1
        holder = list
        this.enabled = enabled
        owner = content
    }

    constructor(enabled: Boolean, model: StatusDetailViewModel, state: MutableState<*>) {
        kind = 2
        this.enabled = enabled
        owner = model
        holder = state
    }

    override fun invoke(p: Any?): Any? = when (kind) {
        0 -> {
            val scope = p as DisposableEffectScope
            val list = holder as List<CommentInfo>
            val entry = owner as NavBackStackEntry
            val dispatcher = CommentRow(entry, list, enabled)
            // Removing the same observer in onDispose keeps it from outliving the effect or being
            // added twice when the effect restarts.
            entry.lifecycle.addObserver(dispatcher)
            scope.onDispose {
                entry.lifecycle.removeObserver(dispatcher)
            }
        }
        1 -> {
            val scope = p as LazyListScope
            val list = holder as List<CommentInfo>
            val e = owner as (CommentInfo, Int) -> Unit
            scope.items(
                count = list.size,
                key = ListMapper(PartyKeySelector.PENDING_KEY, list, 27),
                contentType = ListMapper(PartyKeySelector.CONTENT_TYPE, list, 28),
                itemContent = PendingItemsLambda(list, 0, e)
            )
            if (enabled) {
                scope.item(content = MyPartyComposables.tabContentLambda)
            }
            Unit
        }
        else -> {
            val info = p as CommentInfo
            if (enabled) {
                (holder as MutableState<CommentInfo?>).value = info
                CommonUtils.setPendingReply(owner as StatusDetailViewModel, info)
            }
            Unit
        }
    }
}
