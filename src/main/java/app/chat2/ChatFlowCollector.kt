package app.chat2

import app.websocket.FlowEventCollector
import com.alderex.data.repository.ImRepository

/**
 * Collects the repository cache flow for the selection controller; never returns.
 */
class ChatFlowCollector(private val selectionController: ImSelectionController) {
    suspend operator fun invoke() {
        // The cast throws ClassCastException if imRepository is any other type.
        val boxExpr =
            (selectionController.imRepository as ImRepository).cacheStore.flow
        // collect suspends while the flow keeps emitting, so this call ends only through
        // cancellation or flow completion.
        boxExpr.collect(
            FlowEventCollector(
                selectionController,
                3
            )
        )
    }
}
