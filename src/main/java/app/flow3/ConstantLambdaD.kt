/*
 * A shared callback that does nothing, HomeScreen's default for onAccountClick.
 */
package app.flow3

internal class ConstantLambdaD : () -> Unit {
    override fun invoke() {
    }

    companion object {
        val Instance = ConstantLambdaD()
    }
}
