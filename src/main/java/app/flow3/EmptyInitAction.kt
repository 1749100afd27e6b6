package app.flow3

/**
 * Shared no-op for slots that need a Function0 but should do nothing.
 */
class EmptyInitAction : Function0<Unit> {
    override fun invoke() {
        // Intentionally does nothing.
    }

    companion object {
        val INSTANCE = EmptyInitAction()
    }
}
