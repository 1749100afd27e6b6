package app.party.ui

import com.alderex.data.remote.model.PartyInfo

/** The group's parties screen state (the Kotlin form of GroupPartyListUiState.java, whose callers name its parameters). */
data class GroupPartyListUiState @JvmOverloads constructor(
    val isLoading: Boolean = false,
    val partyList: List<PartyInfo> = emptyList(),
    val errorMessage: String? = null,
)
