/*
 * A participant-info callback whose invoke ignores its argument.
 */
package app.party.ui

import com.alderex.data.remote.model.PartyParticipantInfo

private object ParticipantInfoAction : (PartyParticipantInfo) -> Unit {
    override fun invoke(p1: PartyParticipantInfo) {
        // 空操作
    }
}
