/*
 * Syncs VIP benefits and copies vipLevel and maxFavorites into the UI state on success; a failure
 * is only logged and the state stays unchanged.
 */
package app.favorites

import android.util.Log
import com.alderex.ui.myfavorites.MyFavoritesViewModel

internal suspend fun MyFavoritesViewModel.loadVipBenefits() {
    vipRepository.syncBenefits()
        .onSuccess { benefits ->
            mutableUiState.value = mutableUiState.value.copy(vipLevel = benefits.vipLevel, maxFavorites = benefits.maxFavorites)
        }
        .onFailure { e -> Log.w("MyFavoritesViewModel", "loadVipBenefits 失败: ${e.message}") }
}
