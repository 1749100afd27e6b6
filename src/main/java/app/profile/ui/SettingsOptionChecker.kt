/*
 * A check that returns true when a chosen SettingsViewModel counter equals an expected value.
 */
package app.profile.ui

import com.alderex.ui.profile.SettingsViewModel

class SettingsOptionChecker(
    private val expected: Int,
    private val viewModel: SettingsViewModel,
    private val selector: Int,
) : () -> Boolean {
    /**
     * Selectors 0 to 2 each pick a field; any other selector, such as 9, compares failureCount.
     */
    override fun invoke(): Boolean = when (selector) {
        0 -> expected == viewModel.retryCount
        1 -> expected == viewModel.retryDelay
        2 -> expected == viewModel.pendingRequests
        else -> expected == viewModel.failureCount
    }
}
