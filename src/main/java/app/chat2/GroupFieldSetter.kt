package app.chat2

import androidx.compose.runtime.MutableState
import com.alderex.data.remote.model.GroupDetailResponse
import com.alderex.ui.im.GroupViewModel

/**
 * Copies the group name (kind 0) or the announcement (other kinds) into the view model, then
 * sets the flag to true.
 */
internal class GroupFieldSetter(
    private val kind: Int,
    private val viewModel: GroupViewModel,
    private val response: GroupDetailResponse?,
    private val state: MutableState<Boolean>
) : () -> Unit {
    /** The top bar's rename (kind 0) and the announcement's edit (kind 1), told apart by their argument order. */
    constructor(response: GroupDetailResponse?, viewModel: GroupViewModel, state: MutableState<Boolean>) : this(0, viewModel, response, state)
    constructor(viewModel: GroupViewModel, response: GroupDetailResponse?, state: MutableState<Boolean>) : this(1, viewModel, response, state)

    override fun invoke() {
        when (kind) {
            0 -> {
                // A null response leaves the name unchanged, but the flag is still set.
                response?.let { viewModel.setGroupName(it.name) }
                state.value = true
            }
            else -> {
                // Throws on a null response before the flag is set. A null announcement becomes an
                // empty string.
                viewModel.setInputText(response!!.announcement ?: "")
                state.value = true
            }
        }
    }
}
