package app.party.ui

/** The other way of inviting (friends or a group) was chosen, so the earlier choice was cleared. */
object ClearSelectionEvent : PartyUiBase()
