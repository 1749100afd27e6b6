/*
 * Singleton no-argument Function0 whose invoke does nothing and returns Unit.
 */
package app.social.ui

internal object EmptyActionLambda : Function0<Unit> {
    override fun invoke() {
    }
}
