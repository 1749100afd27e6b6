package app.party.ui

import com.alderex.data.remote.model.PartyParticipantInfo

internal class ParticipantClickAction(
    private val callback: (Any) -> Unit,
    private val info: PartyParticipantInfo,
    private val mode: Int,
) : () -> Unit {
    /**
     * Modes 0 and 1 pass only the userId. Any other mode passes the whole participant info.
     */
    override fun invoke() {
        when (this.mode) {
            0, 1 -> callback(info.userId)
            else -> callback(info)
        }
    }
}
