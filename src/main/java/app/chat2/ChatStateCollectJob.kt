package app.chat2

/**
 * Collects the read flow and hands each value to a [GroupKickObserver] bound to the holder;
 * never returns.
 */
private suspend fun ChatStateCollectJob(holder: ChatSessionManager): Nothing =
    holder.messageDispatcher.readFlow.collect(GroupKickObserver(holder))
