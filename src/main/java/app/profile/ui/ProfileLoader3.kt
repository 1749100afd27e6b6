/*
 * Runs three count loaders concurrently in the given scope, then writes all three results into the
 * UI state in a single copy.
 */
package app.profile.ui

import com.alderex.ui.profile.ProfileViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update

// 并行加载三项统计数据，全部完成后写入界面状态
internal class ProfileLoader3(private val viewModel: ProfileViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // Any exception from a load or await is swallowed, so the UI state stays as it was.
        try {
            // All three async calls start before any await, so the loads overlap.
            val footprintCount = scope.async { FootprintCountLoader(viewModel)() }
            val partyCount = scope.async { LoadPartyCountCoroutine(viewModel)() }
            val favoriteCount = scope.async { fetchFavoriteCount(viewModel)(this) }
            viewModel.mutableUiState.update {
                it.copy(
                    footprintCount = footprintCount.await(),
                    partyCount = partyCount.await(),
                    favoriteCount = favoriteCount.await()
                )
            }
        } catch (e: Exception) {
            // 加载失败时保持原状态
        }
    }
}
