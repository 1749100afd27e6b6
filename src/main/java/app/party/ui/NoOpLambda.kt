package app.party.ui

// Intentionally ignores both arguments
object NoOpLambda : Function2<Long, String, Unit> {
    /**
     * A stateless singleton, so every caller shares one instance with no allocation.
     */
    override fun invoke(number: Long, text: String) { }
}
