/*
 * One callable type with two constructors. The primary one builds a stepper that writes the
 * clamped value to the float state and then reports it through the callback. The secondary one
 * builds mode 2, storing a regex and text to match at the given index.
 */
package app.party.ui

import androidx.compose.runtime.MutableFloatState

// Modes 0 and 1 step the value down (at least 2) or up (at most 50); mode 2 runs the text matcher.
internal class StepperAction(
    private val mode: Int,
    private val step: Int,
    private val callback: (Int) -> Unit,
    private val stateHolder: MutableFloatState?,
) : Function0<Any?> {
    private var matcher: Regex? = null
    private var text: CharSequence = ""

    constructor(
        holder: Regex,
        text: String,
        index: Int,
    ) : this(2, index, {}, null) {
        matcher = holder
        this.text = text
    }

    /**
     * Modes 0 and 1 return Unit. Mode 2 returns the MatchResult, or null when the regex does not
     * match starting exactly at step.
     */
    override fun invoke(): Any? {
        when (mode) {
            0 -> {
                // For example, step 10 gives 9, and step 2 gives 1, which is raised back to 2.
                var newVal = step - 1
                if (newVal < 2) newVal = 2
                // stateHolder must be non-null in modes 0 and 1, and the primary constructor does
                // not check it.
                stateHolder!!.floatValue = newVal.toFloat()
                callback(newVal)
            }

            1 -> {
                var newVal = step + 1
                // For example, step 49 gives 50, and step 50 gives 51, which is lowered back to
                // 50.
                if (newVal > 50) newVal = 50
                stateHolder!!.floatValue = newVal.toFloat()
                callback(newVal)
            }

            else -> return matcher!!.matchAt(text, step)
        }
        return Unit
    }
}
