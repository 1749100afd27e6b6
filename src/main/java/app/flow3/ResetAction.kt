package app.flow3

/**
 * A singleton action that does nothing when invoked, returning Unit.
 */
object ResetAction : Function0<Unit> {
    override fun invoke() {
    }
}
