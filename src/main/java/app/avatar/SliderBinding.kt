/*
 * A float callback that writes a slider value into the view model state that kind selects: 0 for
 * uploadProgress, 1 for zoomLevel, any other for noiseLevel. SaveAvatarJob later reads these three
 * values into BeautyFilter.
 */
package app.avatar

import com.alderex.ui.camera.AvatarViewModel

internal class SliderBinding(
    private val viewModel: AvatarViewModel,
    private val kind: Int
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        applySlider(value)
    }

    private fun applySlider(value: Float) {
        when (kind) {
            0 -> viewModel.uploadProgress.value = value
            1 -> viewModel.zoomLevel.value = value
            else -> viewModel.noiseLevel.value = value
        }
    }
}
