package app.party.ui

/**
 * 空操作的 Long 消费者
 */
object NoOpLongConsumer : (Long) -> Unit {
    /**
     * Ignores the id, for callers that require a (Long) -> Unit callback.
     */
    override fun invoke(id: Long) {}
}
