/*
 * Holds two doubles and a label so that a composable call can be passed around as an object.
 * invoke forwards them in the same order, and any mode except 0 takes the MapSection branch.
 */
package app.chat2

import androidx.compose.runtime.Composable

/**
 * 两个数值加一段文本的重组回调
 *
 * 按 mode 转发给 LocationPreviewScreenKt 中的对应函数
 */
class DoubleTextComposable(
    private val minValue: Double,
    private val maxValue: Double,
    private val label: String,
    /** 分发模式：0=AmapWebView，其他=MapSection */
    private val mode: Int
) {

    @Composable
    operator fun invoke() {
        when (mode) {
            0 -> AmapWebView(minValue, maxValue, label)
            else -> MapSection(minValue, maxValue, label)
        }
    }
}
