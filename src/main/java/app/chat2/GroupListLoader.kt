package app.chat2

import app.chat.GroupRepositoryImpl
import com.alderex.ui.im.GroupViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class GroupListLoader(private val viewModel: GroupViewModel) {
    suspend operator fun CoroutineScope.invoke() {
        // The loading flag is set and any earlier error cleared before the call, so a retry never
        // shows a stale error.
        viewModel._uiState.update { s ->
            s.copy(isLoadingGroups = true, groupsError = null)
        }
        (viewModel.groupRepository as GroupRepositoryImpl).clearAllCache().fold({ gs ->
            viewModel._uiState.update { s ->
                s.copy(isLoadingGroups = false, groups = gs)
            }
        }, { e ->
            viewModel._uiState.update { s ->
                s.copy(isLoadingGroups = false, groupsError = e.message ?: "加载群组列表失败")
            }
        })
    }
}
