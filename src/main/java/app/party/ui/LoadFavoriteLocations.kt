/*
 * Calls an injected suspend loader and sets a shared loading flag around the call. It publishes
 * the results as FavoriteVenue values into caller-owned Compose state.
 */
package app.party.ui

import androidx.compose.runtime.MutableState
import com.alderex.data.remote.api.FavoriteLocationDto

internal class LoadFavoriteLocations(
    private val loader: suspend () -> Result<List<FavoriteLocationDto>>,
    private val loading: MutableState<Boolean>,
    private val favorites: MutableState<List<FavoriteVenue>>
) {
    suspend operator fun invoke() {
        loading.value = true
        // On failure, favorites keep their previous list; a null address becomes an empty string.
        loader().onSuccess { list ->
            favorites.value = list.map { FavoriteVenue(it.lat, it.lng, it.name, it.address ?: "") }
        }
        loading.value = false
    }
}
