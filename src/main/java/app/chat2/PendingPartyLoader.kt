/*
 * Suspend loader that puts one party record from the repository into the manager's errorState.
 */
package app.chat2


/**
 * 查询组队列表，将第一个状态为 0 或 1 的组队写回；查询失败时不做处理。
 */
internal class PendingPartyLoader(private val viewModelProvider: ChatSessionManager) {
	suspend fun load() {
		// The non-local return leaves load early, so errorState keeps its old value.
		val parties = viewModelProvider.partyRepository.getPartiesByGroup(viewModelProvider.pollIntervalMs).getOrElse { return }.records
		val pending = parties.firstOrNull {
			it.status == 0 || it.status == 1
		}
		// Set to null when no party matches.
		viewModelProvider.errorState.value = pending
	}
 }
