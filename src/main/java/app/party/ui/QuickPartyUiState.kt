package app.party.ui

import com.alderex.data.remote.model.FriendInfo
import com.alderex.data.remote.model.GroupResponse

/** The quick party steps' state (the Kotlin form of QuickPartyUiState.java, in its constructor's order). */
data class QuickPartyUiState(
    val friends: List<FriendInfo> = emptyList(),
    val isLoadingFriends: Boolean = false,
    val friendsError: String? = null,
    val groups: List<GroupResponse> = emptyList(),
    val isLoadingGroups: Boolean = false,
    val groupsError: String? = null,
    val selectedFriendIds: Set<Long> = emptySet(),
    val searchKeyword: String = "",
    val step: QuickPartyStep = QuickPartyStep.SELECT_FRIENDS,
    val title: String = "",
    val description: String = "",
    val locationName: String = "",
    val locationAddress: String = "",
    val locationLat: Double = 0.0,
    val locationLng: Double = 0.0,
    val scheduledTime: Long? = null,
    val maxParticipants: Int = 10,
    val titleError: String? = null,
    val timeError: String? = null,
    val isSubmitting: Boolean = false,
)
