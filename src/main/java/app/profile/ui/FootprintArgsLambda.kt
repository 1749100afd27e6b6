/*
 * Holds four integers and, when invoked as a composable, renders a StatisticsRow from the first
 * three.
 */
package app.profile.ui

import androidx.compose.runtime.Composable

class FootprintArgsLambda(private val firstArg: Int, private val secondArg: Int, private val thirdArg: Int, private val fourthArg: Int) {
    @Composable
    operator fun invoke() {
        StatisticsRow(this.firstArg, this.secondArg, this.thirdArg)
    }
}
