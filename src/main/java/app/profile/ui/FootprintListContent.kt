package app.profile.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.party.ui.LazyItemsLambda
import com.alderex.data.remote.model.FootprintResponse
import kotlinx.coroutines.CoroutineScope

internal class FootprintListContent(
    private val footprints: List<FootprintResponse>,
    private val pageState: MutableIntState,
    private val expandedState: MutableState<Int?>,
    private val loadingState: MutableState<Int?>,
    private val errorState: MutableState<Int?>,
    private val scope: CoroutineScope,
    private val onItemClick: (String) -> Unit,
    private val context: Context,
    private val refreshState: MutableState<Int>,
    private val selectionState: MutableState<String?>
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // A null key makes items identified by position, so per-item state follows the index when
        // the list changes. this.scope is the coroutine scope, not the LazyListScope parameter of
        // the same name.
        scope.items(footprints.size, null, LazyItemsLambda(ComposableDefaults.itemContentType, footprints, 18), LazyItemContent(footprints, pageState, expandedState, loadingState, errorState, this.scope, onItemClick, context, refreshState, selectionState))
    }
}
