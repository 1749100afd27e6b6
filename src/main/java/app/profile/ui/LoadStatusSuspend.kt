/*
 * Runs the list load on the IO dispatcher by passing every Compose state it holds to
 * LoadListSuspend and invoking it with the IO coroutine scope. withContext returns only after that
 * call and any coroutines it starts in that scope have finished, so run suspends for the whole
 * load.
 */
package app.profile.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadStatusSuspend(
    val context: Context,
    val listState: MutableState<MutableList<String?>>,
    val selectionState: MutableState<MutableSet<String?>>,
    val loadingState: MutableState<Boolean>,
    val errorState: MutableState<String?>,
    val refreshState: MutableState<Boolean>,
    val pageCounter: MutableIntState,
    val queryState: MutableState<String>,
) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            // The same state objects are handed over, not copies, so the composition sees any
            // changes LoadListSuspend makes to them.
            LoadListSuspend(
                context, listState, selectionState, loadingState, errorState, refreshState,
                pageCounter, queryState,
            ).invoke(this)
        }
    }

}
