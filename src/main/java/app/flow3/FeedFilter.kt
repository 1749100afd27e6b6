package app.flow3

/**
 * A change to one status handed back to the feed and my statuses (the routes' saved-state result):
 * the status was removed, or its visibility changed.
 */
data class FeedFilter(
    val statusId: Long,
    val remove: Boolean = false,
    val visible: Boolean = true,
    val visibility: Int = 0,
    val visibilityRange: Int = 0,
)
