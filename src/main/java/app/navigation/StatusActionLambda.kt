/*
 * Performs one status-page navigation chosen by index, as a no-argument function usable as a click
 * handler. Indexes 0 and 1 pop back, and every other index opens status_publish.
 */
package app.navigation

import androidx.navigation.NavController

/**
 * 状态页导航处理 Lambda
 */
internal class StatusActionLambda(
    private val navigator: NavController,
    private val index: Int
) : Function0<Unit> {

    /**
     * 执行状态页相关导航
     */
    fun performAction() {
        when (index) {
            0, 1 -> navigator.popBackStack()

            else -> navigator.navigate("status_publish")
        }
    }

    override fun invoke() {
        performAction()
    }
}
