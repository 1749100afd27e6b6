package app.chat2

/** Shared callback that does nothing. */
class NoOpAction13 : () -> Unit {

    override fun invoke() {
    }

    companion object {
        /**
         * A single shared instance, so every caller that uses it passes an equal callback
         * reference.
         */
        val EMPTY: NoOpAction13 = NoOpAction13()
    }
}
