/*
 * A () -> Unit callback that does nothing; INSTANCE shares one object.
 */
package app.party.ui

class EmptyCallback : () -> Unit {
    override fun invoke() = Unit
    companion object {
        val INSTANCE = EmptyCallback()
    }
}
