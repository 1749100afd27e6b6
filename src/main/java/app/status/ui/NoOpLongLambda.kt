/*
 * Callback that takes a Long and does nothing; share its single INSTANCE.
 */
package app.status.ui

class NoOpLongLambda : (Long) -> Unit {

    override fun invoke(l: Long) {
    }

    companion object {
        @JvmField
        val INSTANCE = NoOpLongLambda()
    }
}
