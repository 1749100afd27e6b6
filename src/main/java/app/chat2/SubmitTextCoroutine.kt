/*
 * Hands the text to wipeLocal after casting the view model's repository to ImRepository.
 */
package app.chat2

import db.ImRepository
import com.alderex.ui.im.ChatViewModel

internal class SubmitTextCoroutine(private val viewModel: ChatViewModel, private val text: String) {
    suspend fun run() {
        (viewModel.imRepository as ImRepository).wipeLocal(text)
    }
}
