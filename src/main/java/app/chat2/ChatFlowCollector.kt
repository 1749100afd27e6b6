/*
 * Runs as a coroutine block that subscribes to the cache store's mention flow and hands each
 * emission to a FlowEventCollector built for the selection controller.
 */
package app.chat2

import app.websocket.FlowEventCollector
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Collects the repository cache flow for the selection controller; never returns.
 */
class ChatFlowCollector(
    private val selectionController: ImSelectionController,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val boxExpr =
            selectionController.imRepository.cacheStore.mentionFlow
        // The collect call suspends for as long as the flow keeps emitting.
        boxExpr.collect(
            FlowEventCollector(
                selectionController,
                3
            )
        )
    }
}
