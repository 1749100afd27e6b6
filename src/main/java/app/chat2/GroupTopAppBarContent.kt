/*
 * Builds the Material 3 top app bar for a group detail screen. The title is GroupOwnerHeader for
 * the response. The navigation icon is a back-arrow button that calls content. The actions come
 * from TopBarActions, run with a GroupDetailSlot as receiver that is built from the editable flag,
 * response, view model and edit state.
 */
package app.chat2

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.ui.res.stringResource
import com.alderex.R
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.alderex.data.remote.model.GroupDetailResponse
import com.alderex.ui.im.GroupViewModel

class GroupTopAppBarContent(
    val response: GroupDetailResponse,
    val content: () -> Unit,
    val editable: Boolean,
    val viewModel: GroupViewModel,
    val editState: MutableState<Boolean>,
) {

    /**
     * The opt-in is needed because TopAppBar is marked experimental in Material 3.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        // The actions slot creates a new GroupDetailSlot each time it composes, so it always sees
        // the current editable and editState values.
        TopAppBar(
            title = { GroupOwnerHeader(response) },
            // content is the back action, drawn as the back arrow.
            navigationIcon = { IconButton(content) { Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.back)) } },
            actions = { with(GroupDetailSlot(editable, response, viewModel, editState)) { TopBarActions() } }
        )
    }
}
