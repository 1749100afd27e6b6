package app.chat2

import com.alderex.ui.im.GroupViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlin.coroutines.Continuation

/**
 * GroupDetailLoader2's second load: whether the group's conversation (group_<id>) is stored here, and its pin and
 * mute, for the details' pin and mute switches (GroupDetailItem).
 */
class GroupConversationPrefsUpdater(
    private val groupId: Long,
    private val viewModel: GroupViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val conversation = viewModel.conversationDao.getConversationById("group_$groupId") as com.alderex.data.local.entity.ConversationEntity?
        viewModel.uiState.update {
            it.copy(groupConversationExists = conversation != null, groupConversationIsPinned = conversation?.isPinned ?: false,
                groupConversationIsMuted = conversation?.isMuted ?: false)
        }
    }
}
