package app.chat2

/**
 * Callback that ignores the string it receives.
 */
object StringIgnorer : Function1<String, Unit> {
    /**
     * Accepts any string, including an empty one, and does nothing.
     */
    override fun invoke(p1: String): Unit = Unit
}
