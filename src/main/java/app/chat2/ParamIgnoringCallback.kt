package app.chat2

// Ignores all three arguments and does nothing
internal object ParamIgnoringCallback : Function3<String, Long, String, Unit> {
    /**
     * A single shared instance, usable wherever a (String, Long, String) -> Unit callback is
     * expected.
     */
    override fun invoke(p1: String, p2: Long, p3: String) { /* no-op */ }
}
