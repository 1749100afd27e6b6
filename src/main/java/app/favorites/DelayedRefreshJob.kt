/*
 * Checks twice, after 700 ms and then 1500 ms more, and reloads favorites each time only while
 * this item still reports loading.
 */
package app.favorites

import com.alderex.ui.myfavorites.MyFavoritesViewModel
import kotlinx.coroutines.delay

internal class DelayedRefreshJob(private val viewModel: MyFavoritesViewModel, private val favoriteId: Long) {

  suspend fun run() {
    delay(700)
    if (viewModel.isItemLoading(favoriteId)) {
        viewModel.loadFavorites()
      }
    delay(1500)
    if (viewModel.isItemLoading(favoriteId)) {
        viewModel.loadFavorites()
      }
  }
}
