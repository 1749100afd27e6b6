/*
 * Reloads the invitation by scanning the first ranking page for an entry whose id and type both
 * match the model. It then stores that entry, or an error, in the UI state.
 */
package myparty

import com.alderex.ui.myparty.InvitationDetailViewModel
import kotlinx.coroutines.flow.update

class InvitationLoadJob(private val model: InvitationDetailViewModel) {
    suspend operator fun invoke() {
        model._uiState.update { it.copy(isLoading = true, error = null) }
        // Only the first 50 entries are searched, so a matching entry beyond them is reported the
        // same way as a missing one.
        val result = model.partyRepository.getRankings(page = 1, pageSize = 50)
        result
            .onSuccess { all ->
                val inv = all.first.firstOrNull { it.id == model.id && it.type == model.type }
                model._uiState.update {
                    it.copy(
                        isLoading = false,
                        invitation = inv,
                        error = if (inv == null) "邀请已处理或已过期" else null,
                    )
                }
            }
            .onFailure { e ->
                model._uiState.update {
                    it.copy(isLoading = false, error = "加载失败: ${e.message}")
                }
            }
    }
}
