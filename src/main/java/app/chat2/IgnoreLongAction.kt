package app.chat2

/**
 * No-op callback taking a [Long].
 */
private object IgnoreLongAction : (Long) -> Unit {
    /**
     * Discards the id, for callers that need a (Long) -> Unit.
     */
    override fun invoke(id: Long) = Unit
}
