/*
 * Same effect as SendMessageLambda: when invoked it hands the stored message to the repository's
 * clearHistory and ignores the scope.
 */
package app.chat2

import com.alderex.ui.im.ChatViewModel
import kotlinx.coroutines.CoroutineScope

internal class SendMessageRetryLambda(
    private val viewModel: ChatViewModel,
    private val message: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.imRepository.clearHistory(message)
    }
}
