/*
 * Wraps a FeedViewModel so that loadFeed can be passed as a plain () -> Unit callback.
 */
package app.status.ui

import com.alderex.ui.status.FeedViewModel

/** 以默认参数调用 loadFeed */
class FeedRefreshReference(
    private val receiver: FeedViewModel
) : () -> Unit {
override fun invoke() {
        receiver.loadFeed()
    }
}
