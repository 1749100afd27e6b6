/*
 * Wraps a sort choice as a no-argument callback: action 0 sets sort order 0, and any other value
 * sets 1.
 */
package app.chat2

import com.alderex.ui.im.GroupViewModel

private class GroupSelectAction(
    private val action: Int,
    private val viewModel: GroupViewModel,
) : () -> Unit {
    override fun invoke() {
        return when (action) {
            0 -> viewModel.setSortOrder(0)
            else -> viewModel.setSortOrder(1)
        }
    }
}
