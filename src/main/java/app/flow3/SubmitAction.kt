package app.flow3

/**
 * A singleton action with an empty invoke, so calling it does nothing.
 */
object SubmitAction : Function0<Unit> {
    override fun invoke() {
    }
}
