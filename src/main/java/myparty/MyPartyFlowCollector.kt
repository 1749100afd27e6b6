/*
 * Suspends while collecting session token events, passing each to a MyPartyEventCollector built
 * with 1.
 */
package myparty

import com.alderex.ui.myparty.MyPartyViewModel

internal class MyPartyFlowCollector(private val viewModel: MyPartyViewModel) {
    suspend operator fun invoke() {
        viewModel.sessionManager.tokenEventFlow.collect(MyPartyEventCollector(viewModel, 1))
    }
}
