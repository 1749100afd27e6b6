package app.status.ui

import com.alderex.data.remote.model.CampaignBanner
import com.alderex.data.remote.model.DrinkingStatusInfo
import com.alderex.data.remote.model.MoodStats
import com.alderex.data.remote.model.StoryUser

/**
 * The feed's state as FeedViewModel keeps it (FeedUiState.java is the compiled shape of a later screen
 * version and stays out of the build).
 */
data class FeedUiState(
    val topic: String = "recommend",
    val visibility: Visibility = Visibility.PUBLIC,
    val feedCache: Map<FeedCacheKey, List<DrinkingStatusInfo>> = emptyMap(),
    val statuses: List<DrinkingStatusInfo> = emptyList(),
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isLoadingMore: Boolean = false,
    val page: Int = 1,
    val hasMore: Boolean = true,
    // The last next page failed to load (the footer offers a retry).
    val loadMoreError: Boolean = false,
    val error: String? = null,
    val showShareSheet: Boolean = false,
    val shareTargetStatusId: Long? = null,
    val stories: List<StoryUser> = emptyList(),
    val isStoriesLoading: Boolean = false,
    val campaigns: List<CampaignBanner> = emptyList(),
    val moodStats: MoodStats? = null,
    val currentTab: FeedTab = FeedTab.PUBLIC,
    val currentUserId: Long = 0,
    val isFromCache: Boolean = false,
    // The statuses I saved, and the favourite record of each saved here (to release it).
    val favoriteStatusIds: Set<Long> = emptySet(),
    val favoriteRecordIds: Map<Long, Long> = emptyMap(),
)
