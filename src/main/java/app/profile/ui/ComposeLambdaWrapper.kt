package app.profile.ui

import androidx.compose.runtime.Composable

// 重组时以相同参数重新调用 vipAccessBanner
internal class ComposeLambdaWrapper(
    val titleRes: Int,
    val iconRes: Int,
    val content: () -> Unit,
    val kind: Int
) {
    @Composable
    operator fun invoke() {
        // Repeats the original call with the captured values.
        vipAccessBanner(titleRes, iconRes, content)
    }
}
