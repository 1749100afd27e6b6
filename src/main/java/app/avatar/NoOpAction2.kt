package app.avatar

// The constructor argument is ignored.
class NoOpAction2(tag: Int) : Function0<Unit> {
    /**
     * This does nothing, so it can be passed wherever an action is required.
     */
    override fun invoke() {}
    companion object {
        val defaultInstance = NoOpAction2(0)
        val altInstance = NoOpAction2(1)
    }
}
