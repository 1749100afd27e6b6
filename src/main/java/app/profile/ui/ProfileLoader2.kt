/*
 * Refreshes the profile screen by starting five loads concurrently in the receiver scope, then
 * awaiting them in a fixed order and merging each result into the view model's mutable UI state.
 * The profile result sets isLoading, error and the connection source. The benefits fill the VIP
 * fields only on success, and the three counts are written together at the end.
 */
package app.profile.ui

import app.auth.failOnSessionEnd
import app.source.DataSource
import com.alderex.ui.profile.ProfileViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update

/**
 * 刷新用户资料：并行获取资料、VIP权益和各项计数
 */
suspend fun CoroutineScope.ProfileLoader2(viewModel: ProfileViewModel) {
    val _uiState = viewModel.mutableUiState
    val _connectionStatus = viewModel.connectionStatus
    // Sets the loading flag and clears any old error before launching the loads.
    _uiState.update { it.copy(isLoading = true, error = null) }
    val profileDeferred = async { failOnSessionEnd { ProfileLoader(viewModel) } }
    val benefitsDeferred = async { failOnSessionEnd { LoadProfileCoroutine(viewModel)(this) } }
    val onlineDeferred = async { LoadPartyCountCoroutine(viewModel)() }
    val favDeferred = async { FootprintCountLoader(viewModel)() }
    val giftAlbumDeferred = async { fetchFavoriteCount(viewModel)(this) }
    val profileResult = profileDeferred.await()
    profileResult.onSuccess { profile ->
        val newSource = if (_uiState.value.isOffline) DataSource.CACHE else DataSource.NETWORK
        _connectionStatus.value = newSource
        _uiState.update { it.copy(isLoading = false, profile = profile) }
    }.onFailure { e ->
        _uiState.update { it.copy(isLoading = false, error = e.message ?: "加载失败，请下拉刷新重试") }
    }
    // A failed benefits load leaves the existing VIP fields unchanged.
    benefitsDeferred.await().onSuccess { benefits ->
        _uiState.update {
            it.copy(vipLevel = benefits.vipLevel, vipLevelName = benefits.levelName, vipExpireTimeFormatted = benefits.expireTimeFormatted)
        }
    }
    val partyCount = onlineDeferred.await()
    val footprintCount = favDeferred.await()
    val favoriteCount = giftAlbumDeferred.await()
    // All three counts land in one update, after the profile and benefits results have been
    // handled.
    _uiState.update {
        it.copy(partyCount = partyCount, footprintCount = footprintCount, favoriteCount = favoriteCount)
    }
}
