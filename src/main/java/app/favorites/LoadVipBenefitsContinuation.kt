package app.favorites

import app.compose.scope.ComposeUtils
import com.alderex.ui.myfavorites.MyFavoritesViewModel

internal suspend fun MyFavoritesViewModel.loadVipBenefits() {
    // On failure the error is only logged, and vipLevel and maxFavorites keep their previous
    // values.
    vipRepository.syncBenefits()
        .onSuccess { benefits ->
            _uiState.value = _uiState.value.copy(vipLevel = benefits.vipLevel, maxFavorites = benefits.maxFavorites)
        }
        .onFailure { e -> ComposeUtils.logWarning("loadVipBenefits 失败: ", e.message, "MyFavoritesViewModel") }
}
