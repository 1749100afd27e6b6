/*
 * One shared instance fills any () -> Unit slot that needs no action.
 */
package app.vip.ui

/**
 * 不做任何事的空回调
 */
object UnitLambda : () -> Unit {

    override fun invoke() {
    }
}
