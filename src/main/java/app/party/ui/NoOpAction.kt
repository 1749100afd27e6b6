/*
 * A function object that does nothing, with one shared EMPTY instance that can be reused.
 */
package app.party.ui

/**
 * 空操作回调.
 */
class NoOpAction : () -> Unit {
    override fun invoke() {}

    companion object {
        val EMPTY = NoOpAction()
    }
}
