package app.websocket

import com.alderex.data.remote.model.PartyUpdateEvent

suspend fun MessageDispatcher.emitPartyUpdate(
    identifier: Long,
    text: String,
) {
    // identifier becomes the event's callId and text becomes its status.
    partyUpdateFlow.emit(
        PartyUpdateEvent(
            callId = identifier,
            status = text,
        ),
    )
}
