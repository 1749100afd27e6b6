package app.party.ui

import androidx.lifecycle.viewModelScope
import com.alderex.ui.party.QuickPartyViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 未选好友时启动协程，否则进入填写表单
 */
class QuickPartyRefresh(private val viewModel: QuickPartyViewModel) : () -> Unit {
    override fun invoke() {
        val state = viewModel.uiState.value
        // With no friends selected, the step is left unchanged and emitSelectWarning
        // runs in viewModelScope.
        if (state.selectedFriendIds.isEmpty()) {
            viewModel.viewModelScope.launch { emitSelectWarning(viewModel) }
        } else {
            viewModel.uiState.update { it.copy(step = QuickPartyStep.FILL_FORM) }
        }
    }
}
