/*
 * A shared callback that does nothing, HomeScreen's default for onLanguageClick.
 */
package app.flow3

internal class ConstantLambdaF : () -> Unit {
    override fun invoke() {
    }

    companion object {
        val Instance = ConstantLambdaF()
    }
}
