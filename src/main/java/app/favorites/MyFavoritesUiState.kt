package app.favorites

import app.source.DataSource

/** The favourites screen's state (MyFavoritesUiState.java is its compiled shape and stays out of the build; the view model also copies isFavoriteListLocked and isRefreshing). */
data class MyFavoritesUiState(
    val favorites: List<FavoriteLocation> = emptyList(),
    val statusFavorites: List<FavoriteStatusItem> = emptyList(),
    val isLoading: Boolean = false,
    val isLoadingStatuses: Boolean = false,
    val errorMessage: String? = null,
    val dataSource: DataSource = DataSource.NETWORK,
    val maxFavorites: Int = 0,
    val vipLevel: Int = 0,
    val showVipUpgradeDialog: Boolean = false,
    val vipUpgradeMessage: String = "",
    val isFavoriteListLocked: Boolean = false,
    val isRefreshing: Boolean = false,
)
