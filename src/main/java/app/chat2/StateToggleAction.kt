/*
 * A single callback class whose kind selects a fixed pair of state writes. Depending on kind, it
 * either flips a flag and applies it to the camera object held in target as flash mode or torch,
 * or resets flag and target to fixed values. The flipping kinds need toggle to be non-null, and
 * kind 5 needs target to hold an Int.
 */
package app.chat2

import androidx.compose.runtime.MutableState
import androidx.camera.core.Camera
import androidx.camera.core.ImageCapture

internal class StateToggleAction(
    private val toggle: MutableState<Boolean?>,
    private val target: MutableState<Any?>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // The flag flips first, so the capture's flash mode is 1 (on) when the new value
                // is true and 2 (off) when false.
                toggle.value = !toggle.value!!
                (target.value as? ImageCapture)?.setFlashMode(if (toggle.value!!) 1 else 2)
            }
            // Kinds 1 and 2 behave identically.
            1, 2 -> { toggle.value = null; target.value = "" }
            3 -> { toggle.value = false; target.value = null }
            4 -> { toggle.value = true; target.value = null }
            // The target acts as a counter here; for example, 3 becomes 4 while the flag is
            // cleared.
            5 -> { toggle.value = false; target.value = (target.value as Int) + 1 }
            6 -> { toggle.value = false; target.value = "" }
            7 -> {
                // The torch follows the new flag value. If target holds no Camera, only the flag
                // changes.
                toggle.value = !toggle.value!!
                (target.value as? Camera)?.cameraControl?.enableTorch(toggle.value!!)
            }
            else -> {
                // Any kind outside 0 to 7 repeats kind 0's flash toggle.
                toggle.value = !toggle.value!!
                (target.value as? ImageCapture)?.setFlashMode(if (toggle.value!!) 1 else 2)
            }
        }
    }
}
