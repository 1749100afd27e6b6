/*
 * Loads the group list into the view model's UI state. It first marks loading and clears any old
 * error. It then folds the repository's clearAllCache result into either the groups or an error
 * message, with the fallback text used when the exception has no message. Both branches reset the
 * loading flag.
 */
package app.chat2

import app.chat.GroupRepositoryImpl
import com.alderex.ui.im.GroupViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlin.coroutines.Continuation

class GroupListLoader(
    private val viewModel: GroupViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.uiState.update { s ->
            s.copy(isLoadingGroups = true, groupsError = null)
        }
        (viewModel.groupRepository as GroupRepositoryImpl).clearAllCache().fold({ gs ->
            viewModel.uiState.update { s ->
                s.copy(isLoadingGroups = false, groups = gs)
            }
        }, { e ->
            viewModel.uiState.update { s ->
                s.copy(isLoadingGroups = false, groupsError = e.message ?: "加载群组列表失败")
            }
        })
    }
}
