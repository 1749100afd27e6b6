package app.flow3

/**
 * Shared no-op for dismiss slots that need a Function0 but do nothing.
 */
class EmptyDismissAction : Function0<Unit> {
    override fun invoke() {
        // Intentionally does nothing.
    }

    companion object {
        val INSTANCE = EmptyDismissAction()
    }
}
