/*
 * Loads the region list through the Android context, then switches to the main dispatcher to run
 * SearchEffect. SearchEffect gets those regions and all of the captured UI states.
 */
package app.profile.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.coroutine.utils.RegionLookup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadListSuspend(
    val context: Context,
    val listState: MutableState<*>,
    val selectionState: MutableState<*>,
    val loadingState: MutableState<*>,
    val errorState: MutableState<*>,
    val refreshState: MutableState<*>,
    val pageCounter: MutableIntState,
    val queryState: MutableState<*>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends until SearchEffect finishes on Main.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The lookup runs before the switch, on whatever dispatcher the calling coroutine uses.
        val regions: List<*> = RegionLookup.loadRegions(context)
        // Hands the loaded list to the main dispatcher
        withContext(
            Dispatchers.Main,
            SearchEffect(
                regions, context, listState, selectionState, loadingState, errorState, refreshState,
                pageCounter, queryState, null,
            ) as suspend CoroutineScope.() -> Unit
        )
    }
}
