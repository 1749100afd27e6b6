/*
 * A PartyParticipantInfo callback that ignores its argument and does nothing.
 */
package app.party.ui

import com.alderex.data.remote.model.PartyParticipantInfo

/** 无操作参与者回调 */
object ParticipantNoOpLambda : Function1<PartyParticipantInfo, Unit> {
    override fun invoke(p1: PartyParticipantInfo) {}
}
