package app.party.ui

/**
 * The party list's one-off events (PartyListViewModel._uiEvent) under the names their emitters use: the first
 * commit's PartyEffect cases, which PartyListCollector hands to the screen.
 */
object PartyListEvent {
    /** A party tapped (PartyListRefreshAction): its detail opens. */
    fun NavigateToDetail(partyId: Long) = app.party.ui.NavigateToDetail(partyId)

    /** 发起聚会 (navigateToCreate): the create form opens. */
    val NavigateToCreate: app.party.ui.NavigateToCreate get() = app.party.ui.NavigateToCreate.INSTANCE

    /** A next page that failed to load (PartyListRefresh): its message in the snackbar. */
    fun ShowPageError(message: String) = ShowErrorEvent2(message)
}
