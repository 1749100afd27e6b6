/*
 * Do-nothing () -> Unit action; reuse INSTANCE instead of allocating.
 */
package app.party.ui

class NoOpAction2 : () -> Unit {
    override fun invoke()= Unit
    companion object {
        val INSTANCE = NoOpAction2()
    }
}
