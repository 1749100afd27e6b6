/*
 * A shared callback that does nothing, HomeScreen's default for onVipClick.
 */
package app.flow3

internal class ConstantLambdaA : () -> Unit {
    override fun invoke() {
    }

    companion object {
        val Instance = ConstantLambdaA()
    }
}
