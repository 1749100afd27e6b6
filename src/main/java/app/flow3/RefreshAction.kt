package app.flow3

/**
 * A no-op action singleton: calling it has no effect.
 */
object RefreshAction : Function0<Unit> {
    override fun invoke() {
    }
}
