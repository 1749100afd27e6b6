/*
 * Singleton String callback that ignores its argument and does nothing.
 */
package app.ui.screens

 object StringNonNullLambda : (String) -> Unit {
    override fun invoke(it: String) {}
}
