/*
 * Supplies rows to a lazy list. Used as a LazyListScope lambda, it adds one item per string in
 * footprints and draws each row through a single LazyItemContent built from all the shared states
 * and callbacks.
 */
package app.profile.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * The region picker's rows (RegionPickerSheet's list): the open tab's names, each a LazyItemContent.
 */
internal class FootprintListContent(
    private val footprints: List<String>,
    private val pageState: MutableIntState,
    private val expandedState: MutableState<String>,
    private val loadingState: MutableState<String>,
    private val errorState: MutableState<String>,
    private val scope: CoroutineScope,
    private val onItemClick: (String) -> Unit,
    private val context: Context,
    private val refreshState: MutableState<List<String>>,
    private val selectionState: MutableState<List<String>>
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // this.scope is the held CoroutineScope, not the LazyListScope parameter that shadows the
        // name. One content object serves every row.
        val content = LazyItemContent(footprints, pageState, expandedState, loadingState, errorState, this.scope, onItemClick, context, refreshState, selectionState)
        // A null key makes rows keyed by position, so reordering the list does not carry a row's
        // state along with it. The content type comes from each row's string.
        scope.items(footprints.size, null, { ComposableDefaults.itemContentType(footprints[it]) }) { content(this, it) }
    }
}
