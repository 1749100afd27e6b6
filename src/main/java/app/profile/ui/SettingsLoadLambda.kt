/*
 * Looks up the city names of the selected province through RegionLookup and hands them to
 * ItemsEffect on the main thread. ItemsEffect also gets the shared city index, city, district and
 * province states and the city-region callback. The lookup runs on the caller's dispatcher, and
 * only the state update switches to Main.
 */
package app.profile.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.cache.Region
import app.coroutine.utils.RegionLookup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SettingsLoadLambda(
    private val context: Context,
    private val selectedCityIndexState: MutableIntState,
    private val citiesState: MutableState<List<String>>,
    private val districtsState: MutableState<List<String>>,
    private val provinceState: MutableState<String>,
    private val selectedProvince: String,
    private val onUpdateCityRegions: (String) -> Unit
) {
    suspend fun loadLambda() {
        // Each entry is cast to Region to read its name, so an entry of any other type throws
        // ClassCastException and no state is updated.
        val cities = RegionLookup.getCities(context, selectedProvince).map { (it as Region).name }
        // City state is applied on the main thread once the lookup is done
        withContext(Dispatchers.Main) {
            ItemsEffect(selectedCityIndexState, citiesState, districtsState, provinceState, cities, null, onUpdateCityRegions).invoke(this, null)
        }
    }
}
