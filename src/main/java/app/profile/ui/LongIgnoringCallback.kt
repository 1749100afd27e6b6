package app.profile.ui

/**
 * 空回调，忽略传入的 Long 值。
 */
private object LongIgnoringCallback : (Long) -> Unit {
    /**
     * Discards the value; shared no-op for (Long) -> Unit parameters.
     */
    override fun invoke(ignored: Long) {}
}
