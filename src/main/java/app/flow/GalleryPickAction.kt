package app.flow

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher

/**
 * type 0：更新目标的启用状态并通知变更
 * 其他：flag 为 true 时启动选图
 */
class GalleryPickAction private constructor(
    private val type: Int,
    private val flag: Boolean,
    private val viewModel: Any?,
) : () -> Unit {

    constructor(target: OnBackPressedCallback, flag: Boolean) : this(0, flag, target)

    constructor(flag: Boolean, launcher: ActivityResultLauncher<String>) : this(1, flag, launcher)

    override fun invoke() {
        when (type) {
            0 -> { // 设置启用状态并调用变更回调
                val target = viewModel as OnBackPressedCallback
                // The setter writes the flag, then runs the callback's enabledChangedCallback
                // (internal to androidx.activity), so the callback sees the new value.
                target.isEnabled = flag
            }
            else -> { // 如果 flag 为 true 则选图
                // With flag false this action does nothing.
                if (flag) {
                    (viewModel as ActivityResultLauncher<String>).launch("image/*")
                }
            }
        }
    }
}
