package app.flow3

/**
 * Shared no-op for click slots that need a Function0 but do nothing.
 */
class EmptyClickAction : Function0<Unit> {
    override fun invoke() {
        // Intentionally does nothing.
    }

    companion object {
        val INSTANCE = EmptyClickAction()
    }
}
