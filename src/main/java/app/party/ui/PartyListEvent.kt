package app.party.ui

/** The party list's one-off events (PartyListViewModel._uiEvent), which PartyListScreen collects. */
sealed class PartyListEvent {
    /** A party tapped (PartyListRefreshAction): its detail opens. */
    data class NavigateToDetail(val partyId: Long) : PartyListEvent()

    /** 发起聚会 (PartyListActions 0 and 2, navigateToCreate): the create form opens. */
    data object NavigateToCreate : PartyListEvent()

    /** A next page that failed to load (PartyListRefresh): its message as a toast. */
    data class LoadShareTargetsCoroutine(val message: String) : PartyListEvent()
}
