package app.profile.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.cache.Region
import app.coroutine.utils.RegionLookup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The region picker's districts of the city tapped (SubmitProfileJob's second level). */
internal class ItemListLoader(
    private val context: Context,
    private val pageIndex: MutableIntState,
    private val query: MutableState<String>,
    private val districts: MutableState<List<String>>,
    private val filterState: MutableState<String>,
    private val region: String,
    private val onResult: (String) -> Unit
) {
    suspend fun load() {
        // The lookup runs on the caller's dispatcher and reads the query (the province) and the
        // city's name at the moment of the call.
        val results = RegionLookup.getDistricts(context, query.value, region).map { (it as Region).name }
        // Filtering and the writes to Compose state happen on the main thread.
        withContext(Dispatchers.Main) {
            FilterEffect(pageIndex, districts, query, filterState, results, null, onResult).invoke(this, null)
        }
    }
}
