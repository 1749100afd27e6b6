package app.profile.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.cache.Region
import app.coroutine.utils.RegionLookup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class ItemListLoader(
    private val context: Context,
    private val pageIndex: MutableIntState,
    private val query: MutableState<String>,
    private val onResult: (List<String>) -> Unit,
    private val filterState: MutableState<List<String>>,
    private val region: Region,
    private val items: MutableState<List<String>>
) {
    suspend fun load() {
        // The lookup runs on the caller's dispatcher and reads the query and region name at the
        // moment of the call.
        val results = RegionLookup.getCities(context, query.value, region.name)
        // Filtering and the writes to Compose state happen on the main thread.
        withContext(Dispatchers.Main) {
            FilterEffect(
                results = results,
                filterState = filterState,
                items = items,
                onResult = onResult,
                query = query,
                pageIndex = pageIndex
            ).run()
        }
    }
}
