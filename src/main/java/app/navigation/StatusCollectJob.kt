/*
 * Collects the view model's session message flow into a ChatFlowCollector built around
 * graphBuilder. run stays suspended inside collect for as long as the collection runs.
 */
package app.navigation

import app.lambdas.ChatNavigationTarget
import app.websocket.ChatFlowCollector
import com.alderex.ui.navigation.AppViewModel

class StatusCollectJob(
    val viewModel: AppViewModel,
    val graphBuilder: ChatNavigationTarget,
) {
    suspend fun run() {
        val safeMsgFlow = viewModel.sessionState.safeMsgFlow
        val collector = ChatFlowCollector(this.graphBuilder, 8)
        safeMsgFlow.collect(collector)
    }
}
