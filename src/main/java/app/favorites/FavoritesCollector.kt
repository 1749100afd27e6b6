/*
 * Reloads favorites whenever the session's user state emits a user id with a non-empty favorites
 * list.
 */
package app.favorites

import com.alderex.ui.myfavorites.MyFavoritesViewModel
import kotlin.coroutines.cancellation.CancellationException

internal class FavoritesCollector(private val viewModel: MyFavoritesViewModel) {

  suspend fun run() {
    viewModel.sessionManager.userState.collect { state ->
        if (state.userId != null && state.favorites.isNotEmpty()) {
            runCatching {
                viewModel.loadFavorites()
            }.onFailure { if (it is CancellationException) throw it }
        }
    }
  }
}
