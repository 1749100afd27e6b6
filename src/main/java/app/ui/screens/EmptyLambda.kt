/*
 * Singleton no-argument callback that does nothing when it is invoked.
 */
package app.ui.screens

 object EmptyLambda : () -> Unit {
    override fun invoke() {}
}
