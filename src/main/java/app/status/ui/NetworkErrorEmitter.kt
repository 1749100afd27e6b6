/*
 * Clears the feed's refreshing flag and then emits an error-dialog event with a fixed
 * network-unavailable message.
 */
package app.status.ui

import com.alderex.ui.status.FeedViewModel

internal class NetworkErrorEmitter(val viewModel: FeedViewModel) {
    suspend fun emitNetworkError() {
        // The compare-and-set loop retries until no concurrent write intervened.
        while (true) { val c = viewModel._feedState; val cv = c.value; val nv = cv.copy(isRefreshing = false); if (c.compareAndSet(cv, nv)) break }
        viewModel.vipPromptEvents.emit(ShowErrorDialog("网络不可用，请检查 WiFi 或流量设置"))
    }

}
