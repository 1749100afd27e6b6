/*
 * A shared callback that does nothing, HomeScreen's default for onThemeClick.
 */
package app.flow3

internal class ConstantLambdaE : () -> Unit {
    override fun invoke() {
    }

    companion object {
        val Instance = ConstantLambdaE()
    }
}
