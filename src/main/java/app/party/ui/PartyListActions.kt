/*
 * Maps an integer action code to a party-list action on the given view model. Navigation runs in
 * the view model's coroutine scope.
 */
package app.party.ui

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.alderex.ui.party.PartyListViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class PartyListActions(private val viewModel: PartyListViewModel, private val action: Int) : () -> Unit {
    override fun invoke() {
        // Code 0 logs and then navigates to creation. Code 1 sets isRefreshing before calling
        // refresh(false). Code 2 navigates without logging, and any other code refreshes without
        // setting the flag.
        when (action) {
            0 -> { Log.d("PartyListScreen", "FAB clicked: navigating to create party"); viewModel.viewModelScope.launch { navigateToCreate(viewModel) } }
            1 -> {
                viewModel.state.update { it.copy(isRefreshing = true) }
                viewModel.refresh(false)
            }
            2 -> viewModel.viewModelScope.launch { navigateToCreate(viewModel) }
            else -> viewModel.refresh(false)
        }
    }
}
