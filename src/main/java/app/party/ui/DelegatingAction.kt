package app.party.ui

/**
 * Action that forwards each invocation unchanged to [action].
 * Every value of [arity] behaves the same.
 */
class DelegatingAction(
    private val arity: Int,
    private val action: () -> Unit,
) : () -> Unit {
    /**
     * Calls action once, synchronously, on every invocation.
     */
    override fun invoke() {
        action()
    }
}
