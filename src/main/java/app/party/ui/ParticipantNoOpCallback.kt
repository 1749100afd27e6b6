/*
 * Callback that takes a party participant, ignores it and does nothing.
 */
package app.party.ui

import com.alderex.data.remote.model.PartyParticipantInfo

/**
 * No-op participant callback.
 */
internal object ParticipantNoOpCallback : (PartyParticipantInfo) -> Unit {
    override fun invoke(p1: PartyParticipantInfo) = Unit
}
