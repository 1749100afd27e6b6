/*
 * Supplies initial values by kind through the shared instances: kinds 0 to 6 yield Unit, kinds 7,
 * 8 and 10 a new MutableState<Boolean> set to false, and kind 9 a list of particles; each call
 * builds a new object.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.random.Random

private class StateFactoryAction(
    private val kind: Int,
) : () -> Any {
    private fun createState(): MutableState<Boolean> {
        return mutableStateOf(false)
    }

    override fun invoke(): Any = when (kind) {
        0 -> Unit
        1 -> Unit
        2 -> Unit
        3 -> Unit
        4 -> Unit
        5 -> Unit
        6 -> Unit
        7 -> createState()
        8 -> createState()
        9 -> {
            // The fixed seed makes every call produce the same 90 particles. With nextFloat 0.5,
            // size is 1.0, riseSpeed 4000 and delay 2500; the ranges are 0.4 to under 1.6, 2000 to
            // 5999, and 0 to 4999.
            val rng = Random(42)
            List(90) {
                ChugParticle(
                    x = rng.nextFloat(),
                    y = rng.nextFloat(),
                    size = 0.4f + rng.nextFloat() * 1.2f,
                    riseSpeed = (rng.nextFloat() * 4000 + 2000).toInt(),
                    delay = (rng.nextFloat() * 5000).toInt(),
                )
            }
        }
        10 -> createState()
        else -> createState()
    }

    companion object {
        val instance0 = StateFactoryAction(0)
        val instance1 = StateFactoryAction(1)
        val instance2 = StateFactoryAction(2)
        val instance3 = StateFactoryAction(3)
        val instance4 = StateFactoryAction(4)
        val instance5 = StateFactoryAction(5)
        val instance6 = StateFactoryAction(6)
        val instance7 = StateFactoryAction(7)
        val instance8 = StateFactoryAction(8)
        val instance9 = StateFactoryAction(9)
        val instance10 = StateFactoryAction(10)
    }
}
