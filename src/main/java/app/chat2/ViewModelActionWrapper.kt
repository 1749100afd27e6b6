/*
 * Turns a view model into a no-argument action chosen by kind. Kind 0 clears a
 * ChatSearchViewModel's search, and any other value refreshes a ConversationListViewModel. A
 * receiver of the wrong type for its kind throws ClassCastException.
 */
package app.chat2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alderex.ui.im.ChatSearchViewModel
import com.alderex.ui.im.ConversationListViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class ViewModelActionWrapper(private val receiver: ViewModel, private val kind: Int) :
    () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                val chat = receiver as ChatSearchViewModel
                // The whole state is replaced, not copied, so the query, results, loading flag and
                // empty flag are all reset together.
                chat.searchState.update {
                    ChatSearchUiState(
                        query = "",
                        results = emptyList(),
                        isLoading = false,
                        isEmpty = false
                    )
                }
                chat.queryState.value = ""
            }

            else -> {
                // The list's refresh from the server (it launches in the view model's scope itself).
                (receiver as ConversationListViewModel).refreshConversations()
            }
        }
    }
}
