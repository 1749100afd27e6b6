package app.chat2

import kotlinx.coroutines.CoroutineScope

/**
 * 持续收集状态流，交给RepositoryStateCollector处理
 */
class ChatFlowCollector3(
    val owner: ChatFlowOwner,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each emitted state is handled by RepositoryStateCollector bound to owner.
        owner.repository.stateFlow.collect(RepositoryStateCollector(owner))
    }
}
