/*
 * A shared callback that does nothing, HomeScreen's default for onScanClick.
 */
package app.flow3

internal class ConstantLambdaG : () -> Unit {
    override fun invoke() {
    }

    companion object {
        val Instance = ConstantLambdaG()
    }
}
