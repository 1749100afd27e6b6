/*
 * Each call first hides the share panel, then runs the wrapped action.
 */
package app.status.ui

import com.alderex.ui.status.StatusDetailViewModel

class StatusDetailActionLambda(private val viewModel: StatusDetailViewModel, private val action: () -> Unit, private val kind: Int) : Function0<Unit> {
    override fun invoke() {
        viewModel.hideSharePanel()
        action()
    }
}
