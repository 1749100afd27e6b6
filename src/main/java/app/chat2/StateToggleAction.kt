package app.chat2

import androidx.compose.runtime.MutableState
import app.chat2.readInt
import x.k_2
import x.u0_2

private class StateToggleAction(
    private val kind: Int,
    private val toggle: MutableState<Boolean?>,
    private val target: MutableState<Any?>,
) : () -> Unit {
    /**
     * Kinds 0, 7 and any unlisted kind use !! on toggle, so toggle must be non-null then; kinds 1
     * and 2 leave it null.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                // The flag flips first, so H receives 1 when the new value is true and 2 when
                // false.
                toggle.value = !toggle.value!!
                (target.value as? u0_2)?.H(if (toggle.value!!) 1 else 2)
            }
            1, 2 -> { toggle.value = null; target.value = "" }
            3 -> { toggle.value = false; target.value = null }
            4 -> { toggle.value = true; target.value = null }
            5 -> { toggle.value = false; target.value = readInt(target) + 1 }
            6 -> { toggle.value = false; target.value = "" }
            7 -> {
                toggle.value = !toggle.value!!
                (target.value as? k_2)?.a()?.f(toggle.value!!)
            }
            else -> {
                toggle.value = !toggle.value!!
                (target.value as? u0_2)?.H(if (toggle.value!!) 1 else 2)
            }
        }
    }
}
