/*
 * Suspend lambda over a CoroutineScope that feeds every groupDissolvedFlow emission to a
 * GroupDissolvedCollector built on the same ChatSessionManager; the scope argument is not used.
 */
package app.chat2

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Flow 收集器：收集 ChatSessionManager 的 groupDissolvedFlow 并交给 GroupDissolvedCollector。
 * 该 collect 不会正常返回。
 */
class ChatFlowCollector4(
    private val stateHolder: ChatSessionManager,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        stateHolder.messageDispatcher.groupDissolvedFlow.collect(GroupDissolvedCollector(stateHolder))
    }
}
