package app.events

/**
 * Takes a collected event and does nothing with it, as the first commit's other event sink
 * (app.chat2.ChatEventSink: "只接收事件，不做任何处理") does: a flow collected only to be drained.
 */
object EventSink {
    fun consume(value: Any?) {}
}
