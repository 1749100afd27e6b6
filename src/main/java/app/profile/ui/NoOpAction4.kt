/*
 * An action that takes no arguments and does nothing; EMPTY is one shared instance that callers
 * can reuse.
 */
package app.profile.ui

class NoOpAction4 : () -> Unit {
    override fun invoke() {}

    companion object {
        val EMPTY = NoOpAction4()
    }
}
