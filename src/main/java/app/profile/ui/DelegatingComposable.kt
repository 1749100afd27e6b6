package app.profile.ui

import androidx.compose.runtime.Composable
import app.social.ui.LevelEditDialog

/** Re-runs [AboutScreen] (kind 0) or [LevelEditDialog] (kind 1) with the captured arguments. */
class DelegatingComposable private constructor(
    val kind: Int,
    val level: Int,
    val slotContent: (Any?) -> Unit,
    val content: () -> Unit,
) {
    /**
     * Argument order picks the target. With content first it is kind 0 (AboutScreen's back and
     * link callbacks), and with the level first it is kind 1 (the dialog's level, confirm, dismiss).
     */
    constructor(
        content: () -> Unit,
        slotContent: (Any?) -> Unit,
    ) : this(0, 0, slotContent, content)

    constructor(
        level: Int,
        slotContent: (Any?) -> Unit,
        content: () -> Unit,
    ) : this(1, level, slotContent, content)

    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> AboutScreen(content, slotContent)
            else -> LevelEditDialog(level, slotContent, content)
        }
    }
}
