package app.favorites

import com.alderex.ui.myfavorites.ShareLocationPickerViewModel
import kotlinx.coroutines.CoroutineScope

/** The picker's conversations from the server; the caller keeps the groups. */
internal class ShareLocationGroupsSuspendLambda(private val viewModel: ShareLocationPickerViewModel) :
    suspend (CoroutineScope) -> Result<List<com.alderex.data.remote.model.ConversationInfo>> {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.imRepository.fetchConversations()
}
