package app.websocket

import com.alderex.data.remote.model.PartyUpdateEvent

suspend fun MessageDispatcher.emitPartyUpdate(
    identifier: Long,
    text: String,
) {
    // identifier becomes the event's partyId and text becomes its newStatus.
    _partyUpdateFlow.emit(
        PartyUpdateEvent(
            partyId = identifier,
            newStatus = text,
        ),
    )
}
