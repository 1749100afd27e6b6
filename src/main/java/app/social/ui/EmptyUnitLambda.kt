/*
 * Singleton no-op () -> Unit: invoking it does nothing.
 */
package app.social.ui

object EmptyUnitLambda : () -> Unit {
    override fun invoke() {
    }
}
