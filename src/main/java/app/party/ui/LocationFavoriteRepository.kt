package app.party.ui

import android.content.Context
import app.component.ApplicationComponent
import app.component.HiltApplicationBase
import com.alderex.data.remote.api.FavoriteApi

/**
 * The user's favourite places as the party location card asks for them: whether the place at a
 * point is a favourite, through the app's FavoriteApi (favourites match by exact coordinates).
 */
class LocationFavoriteRepository private constructor(private val api: FavoriteApi) {
    /** The favourite at ([latitude], [longitude]), or null when there is none or the check fails. */
    suspend fun findByCoordinates(latitude: Double, longitude: Double): Boolean? =
        runCatching { api.checkFavorite(latitude, longitude).body()?.data }.getOrNull()?.takeIf { it }

    companion object {
        fun getInstance(context: Context): LocationFavoriteRepository {
            val component = (context.applicationContext as HiltApplicationBase).generatedComponent() as ApplicationComponent
            return LocationFavoriteRepository(component.favoriteApiProvider.get() as FavoriteApi)
        }
    }
}
