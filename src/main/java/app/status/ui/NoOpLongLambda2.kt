/*
 * A second do-nothing Long callback, reused through its static INSTANCE field.
 */
package app.status.ui

class NoOpLongLambda2 : (Long) -> Unit {

    override fun invoke(l: Long) {
    }

    companion object {
        @JvmField
        val INSTANCE = NoOpLongLambda2()
    }
}
