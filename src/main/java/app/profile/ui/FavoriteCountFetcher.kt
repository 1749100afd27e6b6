package app.profile.ui

import com.alderex.ui.profile.ProfileViewModel
import kotlin.coroutines.cancellation.CancellationException

/** Loads the total favorite count, keeping the current count when the request fails. */
suspend fun FavoriteCountFetcher(viewModel: ProfileViewModel): Int {
    return try {
        val result = viewModel.favoriteApi.getTotalFavoriteCount()
        if (result.isSuccessful && result.body()?.isSuccess == true) {
            // A successful response with null data gives 0, not the previous count.
            result.body()?.data ?: 0
        } else viewModel.uiState.value.favoriteCount
    } catch (e: CancellationException) { throw e } catch (_: Exception) { viewModel.uiState.value.favoriteCount }
}
