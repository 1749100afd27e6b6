/*
 * Suspends until cancelled, forwarding each StatusServerEvent to handleSseEvent and ignoring every
 * other event.
 */
package app.status.ui

import com.alderex.ui.status.StatusDetailViewModel

/** 持续收集会话事件，不会正常返回 */
private suspend fun StatusDetailCollector4(
    viewModel: StatusDetailViewModel,
) {
    viewModel.sessionManager.events.collect {
        if (it is StatusServerEvent) handleSseEvent(viewModel, it)
    }
}
