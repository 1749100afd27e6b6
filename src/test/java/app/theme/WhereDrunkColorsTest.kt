/*
 * Checks that only the wine palette is dark and that each of the four drink types maps to a
 * palette of its own.
 */
package app.theme

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class WhereDrunkColorsTest {
    @Test
    fun onlyTheWinePaletteForcesDarkModeAndEachTypeKeepsItsPalette() {
        assertTrue(WhereDrunkColors.colorsFor(DrinkType.WINE).isDark)
        for (type in listOf(DrinkType.STANDARD, DrinkType.BEER, DrinkType.BAIJIU)) {
            assertFalse(WhereDrunkColors.colorsFor(type).isDark)
        }
        // Four entries survive toSet only if colorsFor returns unequal objects for every type.
        assertEquals(4, DrinkType.values().map { WhereDrunkColors.colorsFor(it) }.toSet().size)
    }
}
