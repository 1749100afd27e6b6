/*
 * A shared callback that does nothing, HomeScreen's default for onFeedbackClick.
 */
package app.flow3

internal class ConstantLambdaC : () -> Unit {
    override fun invoke() {
    }

    companion object {
        val Instance = ConstantLambdaC()
    }
}
