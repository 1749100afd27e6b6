/*
 * Relays each sender connection state to onFlowStateChanged, never returning normally.
 */
package app.chat

/**
 * 单一职责：开始收集消息流
 */
class FlowCollectStarter(private val host: MessageRepository) {
    suspend fun start(): Nothing {
        host.messageSender.connectionState.collect { state ->
            host.onFlowStateChanged(state)
        }
    }
}
