package app.flow3

import com.alderex.ui.home.HomeViewModel

/**
 * A home tab's bell (kind 0 the feed's, 1 the message tab's): opens the page it is given, the
 * friend-request inbox, and has the view model count the pending requests again.
 */
internal class HomeViewModelAction(
    private val onOpen: () -> Unit,
    private val viewModel: HomeViewModel,
    private val kind: Int,
) : () -> Unit {
    /** The inbox's accept (NavGraphRoute 22, kind 13): nothing to open, the count again. */
    constructor(viewModel: HomeViewModel, kind: Int) : this({}, viewModel, kind)

    override fun invoke() {
        onOpen()
        viewModel.refreshPendingCount()
    }
}
