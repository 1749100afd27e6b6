package app.chat2

import com.alderex.data.remote.model.GroupMemberResponse
import com.alderex.ui.im.ChatViewModel
import kotlinx.coroutines.flow.update

/**
 * The session controller's four-value reports into the chat state. kind 0: a message load
 * (isLoading, hasMore or null to keep it, error text or null, served from the cache);
 * kind 1: the group members (members, isBurnGroup, loading, failed).
 */
class ChatEventCallback(private val viewModel: ChatViewModel, private val kind: Int) : (Any?, Any?, Any?, Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?, third: Any?, fourth: Any?) {
        when (kind) {
            0 -> viewModel.uiStateFlow.update {
                it.copy(
                    isLoading = first as Boolean,
                    hasMore = second as Boolean? ?: it.hasMore,
                    error = third as String?,
                    isNetworkError = fourth as Boolean,
                )
            }
            else -> viewModel.uiStateFlow.update {
                it.copy(
                    groupMembers = first as List<GroupMemberResponse>,
                    isGroupBurn = second as Boolean,
                    groupMembersLoading = third as Boolean,
                    groupMembersLoadFailed = fourth as Boolean,
                )
            }
        }
    }
}
