/*
 * Acts as a one-argument callback whose kind picks the job: kind 0 stores a search keyword and
 * refreshes, and any other kind toggles one friend id in the form's selection.
 */
package app.party.ui

import com.alderex.ui.party.PartyDetailViewModel
import kotlinx.coroutines.flow.update

internal class PartyDetailActions2(private val viewModel: PartyDetailViewModel, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Stores the keyword before calling refresh, so the refresh runs after the new
                // keyword is in the form state.
                val keyword = p1 as String
                viewModel.formState.update { it.copy(searchKeyword = keyword) }
                viewModel.refresh()
            }
            else -> {
                // Number.toLong accepts an Int or a Long id. Toggling works on a fresh copy of the
                // set, so the old state is never mutated. This matters because update may retry
                // the lambda.
                val uid = (p1 as Number).toLong()
                viewModel.formState.update {
                    val updated = it.selectedFriendIds.toMutableSet()
                    if (updated.contains(uid)) {
                        updated.remove(uid)
                    } else {
                        updated.add(uid)
                    }
                    it.copy(selectedFriendIds = updated)
                }
            }
        }
    }
}
