/*
 * Wraps a DrinkType action and its saved drink type as a no-argument callback.
 */
package app.composables2

import app.theme.DrinkType

internal class ActionRunner(
    private val action: (DrinkType) -> Unit,
    private val drinkType: DrinkType
) : () -> Unit {
    override fun invoke() {
        action(drinkType)
    }
}
