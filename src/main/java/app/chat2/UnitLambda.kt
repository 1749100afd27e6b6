/*
 * A singleton, so all callers share one instance whose invoke does nothing.
 */
package app.chat2

/**
 * 空操作 lambda
 */
internal object UnitLambda : () -> Unit {
    override fun invoke() {}
}
