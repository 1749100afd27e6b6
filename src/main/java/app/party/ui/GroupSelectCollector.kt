package app.party.ui

import app.storage.TokenEventBus
import kotlinx.coroutines.flow.update
import com.alderex.ui.party.GroupSelectViewModel

/** 持续收集会话状态流并交给 ViewModel 处理 */
class GroupSelectCollector(
    private val viewModel: GroupSelectViewModel,
) {
    /**
     * This suspends for as long as the flow is collected. Cancel the calling coroutine to stop it.
     */
    suspend operator fun invoke(): Nothing = viewModel.sessionManager.events.collect { event ->
        // Signed out: the picker drops the groups it showed.
        if (event is TokenEventBus.Event.LoggedOut) viewModel._uiState.update { GroupSelectUiState() }
    }
}
