/*
 * Serves a status detail view model both as a (reason, detail) callback that closes the report
 * dialog and submits a report, and as a composable submit button chosen by kind.
 */
package app.status.ui

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope
import com.alderex.ui.status.StatusDetailViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class StatusDetailCallback(
    private val vm: StatusDetailViewModel,
    private val kind: Int, // 0 = report reason callback, 1 and 2 = dialog text buttons
) : (String, String) -> Unit {
    override fun invoke(reason: String, detail: String) {
        vm.uiState.update { it.copy(showReportDialog = false) }
        // The dialog closes even when the status is missing or its id is not positive, and in that
        // case nothing is submitted.
        val id = vm.uiState.value.status?.id?.takeIf { it > 0 } ?: return
        vm.viewModelScope.launch {
            vm.submitReport(id, reason, detail)
        }
    }
    @Composable
    operator fun invoke() {
        // Every kind except 1 submits the default report.
        when (kind) {
            1 -> TextButton(onClick = vm::submitBadgeReportDefault) { Text("提交") }
            else -> TextButton(onClick = vm::submitReportDefault) { Text("提交") }
        }
    }
}
