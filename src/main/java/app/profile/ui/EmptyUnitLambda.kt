/*
 * A shared no-op callback for slots that require a () -> Unit.
 */
package app.profile.ui

object EmptyUnitLambda : () -> Unit {

    override fun invoke() {
    }
}
