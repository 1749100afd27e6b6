package app.party.ui

import com.alderex.data.remote.model.FriendForInviteInfo
import com.alderex.data.remote.model.PartyDetailInfo

/** The named copy that the Kotlin helpers call on the Java state classes. */
fun PartyDetailUiState.copy(
    isLoading: Boolean = this.isLoading,
    isOperating: Boolean = this.isOperating,
    isUpdatingLocation: Boolean = this.isUpdatingLocation,
    partyDetail: PartyDetailInfo? = this.partyDetail,
    error: String? = this.error,
    sentFriendRequestIds: Set<*> = this.sentFriendRequestIds,
    currentUserId: Long = this.currentUserId,
    nudgedInviteeIds: Set<*> = this.nudgedInviteeIds,
) = PartyDetailUiState(isLoading, isOperating, isUpdatingLocation, partyDetail, error, sentFriendRequestIds, currentUserId, nudgedInviteeIds)

fun InviteFriendState.copy(
    isSheetVisible: Boolean = this.isSheetVisible,
    isLoading: Boolean = this.isLoading,
    searchKeyword: String = this.searchKeyword,
    inviteMessage: String = this.inviteMessage,
    friends: List<*> = this.friends,
    selectedFriendIds: Set<*> = this.selectedFriendIds,
    errorMessage: String? = this.errorMessage,
) = InviteFriendState(isSheetVisible, isLoading, searchKeyword, inviteMessage, friends, selectedFriendIds, errorMessage)

/** The invite sheet's two groups of invitable friends: those already in the party, and the others. */
val InviteFriendState.displayJoinedFriends get() = (friends as List<FriendForInviteInfo>).filter { it.isJoined }
val InviteFriendState.displayAlcoholFriends get() = (friends as List<FriendForInviteInfo>).filter { !it.isJoined }
