package com.alderex.ui.mystatus

/** My statuses screen's one-off events. */
sealed class StatusEvent : app.mystatus.ReviewResult() {
    data class ShowError(val message: String) : StatusEvent()
}

/** A user blocked [targetUserId] (the dispatcher's blacklist notice). */
data class UserBlockedEvent(val targetUserId: Long)

/** A user unblocked [targetUserId] (the dispatcher's unblacklist notice). */
data class UserUnblockedEvent(val targetUserId: Long)

/** The block list changed as a whole. */
object BlockListChangedEvent
