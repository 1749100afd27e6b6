/*
 * Runs one of two view-model actions when invoked: mode 0 refreshes viewers, and any other mode
 * resets filters.
 */
package app.profile.ui

import com.alderex.ui.profile.ProfileViewerViewModel

class ProfileRefreshAction(
    private val viewModel: ProfileViewerViewModel,
    private val mode: Int,
) : Function0<Unit> {
    private val ordinal: Int get() = mode

    override fun invoke() {
        when (ordinal) {
            0 -> viewModel.refreshViewers()
            else -> viewModel.resetFilters()
        }
    }
}
