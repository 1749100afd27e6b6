package app.status.ui

import app.storage.TokenEventBus
import com.alderex.ui.status.NearbyViewModel

/** 持续收集 NearbyViewModel 的会话流 */
internal suspend fun collectNearby(model: NearbyViewModel) {
    // This suspends for as long as the session's events keep coming; a logout drops the nearby list.
    model.sessionManager.events.collect { if (it is TokenEventBus.Event.LoggedOut) model.state.value = NearbyUiState() }
}
