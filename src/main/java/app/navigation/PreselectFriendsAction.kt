/*
 * Used as a plain function value. It stores the selected friend ids as a comma-joined string under
 * "preselectedIds" in the current entry's saved state before navigating, so the value lands on the
 * caller's entry and not on friend_select.
 */
package app.navigation

import androidx.navigation.NavController
import com.alderex.ui.party.CreatePartyViewModel

class PreselectFriendsAction(
    private val viewModel: CreatePartyViewModel,
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        val ids = viewModel.uiState.value.selectedFriendIds
        navController.currentBackStackEntry?.savedStateHandle?.set(
            "preselectedIds",
            ids.joinToString(","),
        )
        navController.navigate("friend_select")
    }
}
