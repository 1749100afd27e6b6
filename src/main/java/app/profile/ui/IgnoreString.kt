package app.profile.ui

/** Callback that ignores the string it receives. */
object IgnoreString : Function1<String, Unit> {
    /**
     * Passing this where a (String) -> Unit is required makes the call a no-op.
     */
    override fun invoke(v: String) { /* intentionally empty */ }
}
