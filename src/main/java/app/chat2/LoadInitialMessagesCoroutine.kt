/*
 * Drives the first load of a chat: it raises the loading flag, runs loadInitial, and then asks the
 * repository for up to 20 history messages. Every step is timed in a scope-bound Sentry
 * transaction, with a child span for the request and, on success, another span for the UI update.
 */
package app.chat2

import android.util.Log
import app.source.DataSource
import io.sentry.Sentry
import io.sentry.SpanStatus
import io.sentry.TransactionOptions
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * 加载初始消息协程
 *
 * 先加载本地消息，再从服务器拉取历史消息；
 * 网络失败时若本地有缓存则降级展示缓存，否则显示错误
 */
class LoadInitialMessagesCoroutine(
    /** ChatSessionManager 实例 */
    private val viewModel: ChatSessionManager,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        Log.d("WD_IM", "[UI] loadInitialMessages 开始: convId=" + viewModel.conversationId)
        // loadingFlow gets true here and false on every path below that returns normally.
        viewModel.loadingFlow.invoke(true, null, null, false)
        viewModel.loadInitial()
        val options = TransactionOptions()
        options.isBindToScope = true
        val transaction = Sentry.startTransaction("chat.load-history", "chat.data", options)
        val childSpan = transaction.startChild("chat.api-request", "fetch history messages from server")
        try {
            val result = viewModel.imRepository.fetchHistory(20, viewModel.conversationId, null)
            val failure = result.exceptionOrNull()
            if (failure == null) {
                val hasMore = result.getOrThrow().second
                Log.d("WD_IM", "[UI] loadInitialMessages 完成: hasMore=" + hasMore)
                childSpan.finish(SpanStatus.OK)
                val processSpan = transaction.startChild("chat.data-process", "update UI state and data source")
                viewModel.onDataSourceChanged.invoke(DataSource.NETWORK)
                viewModel.loadingFlow.invoke(false, hasMore, null, false)
                processSpan.finish(SpanStatus.OK)
                transaction.finish(SpanStatus.OK)
            } else {
                Log.e("WD_IM", "[UI] loadInitialMessages 失败: " + failure.message)
                childSpan.finish(SpanStatus.INTERNAL_ERROR)
                // 查询本地缓存失败时按无缓存处理
                val hasCache = try {
                    // Asking for at most one visible message is enough to tell whether any cache
                    // exists.
                    viewModel.imRepository.messageDao
                        .findVisibleByConversation(viewModel.conversationId, 1)
                        .isNotEmpty()
                } catch (e: Exception) {
                    false
                }
                // Offline with cached messages, the source switches to CACHE and loading ends with
                // the last flag true and no error. Offline with an empty cache, the failure
                // message is shown, or the fixed fallback text when the exception has no message.
                if (hasCache) {
                    Log.d("WD_IM", "[UI] 网络失败但有本地缓存，降级展示缓存数据")
                    viewModel.onDataSourceChanged.invoke(DataSource.CACHE)
                    viewModel.loadingFlow.invoke(false, null, null, true)
                } else {
                    viewModel.loadingFlow.invoke(false, null, failure.message ?: "加载失败，请下拉刷新重试", false)
                }
                transaction.finish(SpanStatus.INTERNAL_ERROR)
            }
        } catch (req: Exception) {
            // This catch also receives cancellation. Both spans are finished as failed, and the
            // exception is rethrown unchanged so that it still reaches the caller.
            childSpan.finish(SpanStatus.INTERNAL_ERROR)
            transaction.finish(SpanStatus.INTERNAL_ERROR)
            throw req
        }
    }
}
