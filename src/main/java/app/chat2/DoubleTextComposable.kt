package app.chat2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * 两个数值加一段文本的重组回调
 *
 * 按 mode 转发给 CoordinateContent 中的对应函数
 */
class DoubleTextComposable(
    private val minValue: Double,
    private val maxValue: Double,
    private val label: String,
    /** 标记位掩码 */
    private val changedFlags: Int,
    /** 分发模式：0=AmapWebView，其他=MapSection */
    private val mode: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // The lowest bit of the stored mask is forced on before forwarding. The incoming changed
        // value is ignored.
        val flags = updateChangedFlags(changedFlags or 1)
        when (mode) {
            0 -> CoordinateContent.AmapWebView(minValue, maxValue, label, composer, flags)
            else -> CoordinateContent.MapSection(minValue, maxValue, label, composer, flags)
        }
    }
}
