/*
 * Collects the repository cache's mention flow into the shared mention sink; collectUnread returns
 * only once that flow completes.
 */
package app.chat2

import com.alderex.ui.im.ConversationListViewModel

/** 列表收集器5 */
internal class ConversationListCollector5(
    private val viewModel: ConversationListViewModel,
) {
    suspend fun collectUnread() {
        viewModel.imRepository.cacheStore.mentionFlow.collect(ChatEventSink.mentionSink)
    }
}
