/*
 * Asks the repository to sync the session's conversation from the cursor, passing 20, and reports
 * the outcome through the three callbacks. The call is timed as a Sentry transaction. Loading is
 * set true first and false on each outcome, and the transaction finishes as OK or INTERNAL_ERROR.
 */
package app.chat2

import app.cache.ImageCompressor
import io.sentry.Sentry
import io.sentry.SpanStatus
import io.sentry.TransactionOptions
import kotlinx.coroutines.CoroutineScope

class LoadMoreMessagesJob(val onLoading:  (Boolean) -> Unit, val cursor: String?, val viewModel: ChatSessionManager, val onSuccess:  (Boolean) -> Unit, val onError:  (String) -> Unit) : suspend (CoroutineScope) -> Unit {
  /** Launched in the session's scope (LoadMoreEffect). */
  override suspend fun invoke(scope: CoroutineScope) = invoke()

  suspend operator fun invoke() {
    onLoading(true)
    val transaction = Sentry.startTransaction("chat.load-more", "chat.data", TransactionOptions().apply { isTrimEnd = true })
    // A null or non-numeric cursor becomes null.
    val fromSeq = cursor?.toLongOrNull()
    try {
      val result = viewModel.imRepository.syncConversationState(20, viewModel.conversationId, fromSeq)
      result.onSuccess { (_, hasMore) ->
        onLoading(false)
        onSuccess(hasMore)
        transaction.finish(SpanStatus.OK)
      }.onFailure { e ->
        onLoading(false)
        onError(ImageCompressor.INSTANCE.errorMessageOf("网络不稳定，请移到信号好的位置后重试", e))
        transaction.finish(SpanStatus.INTERNAL_ERROR)
      }
    } catch (e: Exception) {
      onLoading(false)
      transaction.finish(SpanStatus.INTERNAL_ERROR)
      // The exception is rethrown so the caller still sees the failure after cleanup.
      throw e
    }
  }
}
