package app.chat2

import com.alderex.data.local.entity.MessageEntity

/**
 * Search screen state. isEmpty is stored as given and is not derived from results here.
 * (ChatSearchUiState.java is its compiled shape.)
 */
data class ChatSearchUiState(
    val query: String,
    val results: List<MessageEntity>,
    val isLoading: Boolean,
    val isEmpty: Boolean
)
