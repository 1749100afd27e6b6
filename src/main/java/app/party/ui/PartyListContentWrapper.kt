/*
 * Holds the arguments for GroupPartyListScreen and replays them when invoked as a composable, so
 * the screen call can be stored or passed as an object. Each constructor value is forwarded
 * unchanged and in the same order.
 */
package app.party.ui

import androidx.compose.runtime.Composable
import com.alderex.data.remote.model.PartyInfo
import com.alderex.ui.party.GroupPartyListViewModel

internal class PartyListContentWrapper(
    private val leadingContent: () -> Unit,
    private val itemRenderer: (PartyInfo) -> Unit,
    private val trailingContent: () -> Unit,
    private val title: String,
    private val selectedIndex: Int,
    private val viewModel: GroupPartyListViewModel
) {
    @Composable
    operator fun invoke() {
        GroupPartyListScreen(
            leadingContent,
            itemRenderer,
            trailingContent,
            title,
            selectedIndex,
            viewModel
        )
    }
}
