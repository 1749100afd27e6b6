/*
 * Collects the view model's dispatcher result flow, handing every value to a
 * FriendRequestCollector3 built with the view model and 1.
 */
package app.social.ui

import com.alderex.ui.social.FriendRequestViewModel

/**
 * \u53c2\u4e0e friend_request events \u4e8b\u4ef6\u5904\u7406\u6d41\u7a0b\u7684\u5904\u7406\u3002
 */
internal class FriendRequestCollector5(
    private val viewModel: FriendRequestViewModel
) {
    suspend fun collectEvents() {
        viewModel.messageDispatcher.resultFlow.collect(
            FriendRequestCollector3(viewModel, 1)
        )
    }
}
