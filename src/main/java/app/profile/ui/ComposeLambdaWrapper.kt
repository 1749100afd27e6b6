package app.profile.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// 重组时以相同参数重新调用 vipAccessBanner
internal class ComposeLambdaWrapper(
    val titleRes: Int,
    val iconRes: Int,
    val content: () -> Unit,
    val changed: Int,
    val defaults: Int,
    val kind: Int
) : (Composer, Int) -> Unit {
    override operator fun invoke(composer: Composer, flags: Int) {
        // Passes the captured flags and ignores the incoming ones, so the restart repeats the
        // original call.
        vipAccessBanner(titleRes, iconRes, content, composer, updateChangedFlags(changed or 1), defaults)
    }
}
