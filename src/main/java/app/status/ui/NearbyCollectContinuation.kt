package app.status.ui

import app.websocket.ChatFlowCollector
import com.alderex.ui.status.NearbyViewModel

/** 持续收集 NearbyViewModel 的会话流 */
internal suspend fun collectNearby(model: NearbyViewModel) {
    // This suspends for as long as sessionFlow keeps emitting, and each value goes to
    // ChatFlowCollector.
    model.sessionManager.sessionFlow.collect(ChatFlowCollector(model, 15))
}
