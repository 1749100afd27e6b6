/*
 * An action that takes no arguments and does nothing; EMPTY is one shared instance that callers
 * can reuse.
 */
package app.profile.ui

class EmptyAction2 : (() -> Unit) {
    override fun invoke() {}

    companion object {
        val EMPTY = EmptyAction2()
    }
}
