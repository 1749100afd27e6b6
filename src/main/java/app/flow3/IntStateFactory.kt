/*
 * Supplies the initial MutableIntState for HomeScreen's rememberSaveable calls. Each invoke
 * returns a new state holding 0, whichever kind the instance was built with.
 */
package app.flow3

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

internal class IntStateFactory : () -> MutableIntState {
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    override fun invoke(): MutableIntState {
        return mutableIntStateOf(0)
    }

    companion object {
        val FirstStateFactory = IntStateFactory(0)
        val SecondStateFactory = IntStateFactory(1)
        val ThirdStateFactory = IntStateFactory(2)
    }
}
