package app.party.ui

import com.alderex.data.remote.model.GroupResponse

/** 选择群聊 UI 状态 (the Kotlin form of GroupSelectUiState.java, in its constructor's order). */
data class GroupSelectUiState(
    val groups: List<GroupResponse> = emptyList(),
    val error: String? = null,
    val isLoading: Boolean = false,
)
