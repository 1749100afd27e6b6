/*
 * A shared callback that does nothing, HomeScreen's default for onPrivacyClick.
 */
package app.flow3

internal class ConstantLambdaB : () -> Unit {
    override fun invoke() {
    }

    companion object {
        val Instance = ConstantLambdaB()
    }
}
