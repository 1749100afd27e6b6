/*
 * Returns the party count from getMyPartyCount: the body's data, or zero if data is null, on
 * success. If the call or body read throws, or the response or body is not a success, it returns
 * the count already held in UI state.
 */
package app.profile.ui

import com.alderex.ui.profile.ProfileViewModel

private suspend fun PartyCountLoader(model: ProfileViewModel): Int {
    val response = try { model.partyApi.getMyPartyCount() } catch (_: Exception) { return model.mutableUiState.value.partyCount }
    return try {
        val body = response.body()
        if (response.isSuccessful && body != null && body.isSuccess()) body.data ?: 0 else model.mutableUiState.value.partyCount
    } catch (_: Exception) { model.mutableUiState.value.partyCount }
}
