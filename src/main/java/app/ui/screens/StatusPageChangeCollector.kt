package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.alderex.data.remote.model.DrinkingStatusInfo
import com.alderex.ui.status.StatusDetailViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * 状态页切换时的收集器：重置选中项与开关状态，并通知 [StatusDetailViewModel] 选中新的状态
 */
internal class StatusPageChangeCollector internal constructor(
    internal val viewModel: StatusDetailViewModel,
    internal val statusList: State<List<DrinkingStatusInfo>>,
    internal val selectedIndex: State<Int>,
    internal val selectedItem: MutableState<Any?>,
    internal val expandedState: MutableState<Boolean>
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val page = value
        // Skips when the list is empty or the page is already selected, so a repeated index leaves
        // the selection and expanded state unchanged.
        if (this.statusList.value.isNotEmpty() && page != this.selectedIndex.value) {
            // Cleared before selectStatus, so the new page does not start with the previous item
            // or expanded state.
            this.selectedItem.value = null
            this.expandedState.value = false
            this.viewModel.selectStatus(page)
        }
    }
}
