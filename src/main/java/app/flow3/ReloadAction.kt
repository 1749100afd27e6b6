package app.flow3

/**
 * A shared action object; its invoke body is empty, doing nothing.
 */
object ReloadAction : Function0<Unit> {
    override fun invoke() {
    }
}
