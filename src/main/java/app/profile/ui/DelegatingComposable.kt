package app.profile.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.social.ui.LevelEditDialog

/** Recompose callback that re-runs [AboutScreen] (kind 0) or [LevelEditDialog] (kind 1). */
class DelegatingComposable private constructor(
    val kind: Int,
    val changedFlags: Int,
    val slotContent: (Any?) -> Unit,
    val content: () -> Unit,
    val flags: Int,
) : (Composer, Int) -> Unit {
    /**
     * Argument order picks the target. With content first it is kind 0, and with changedFlags
     * first it is kind 1.
     */
    constructor(
        content: () -> Unit,
        slotContent: (Any?) -> Unit,
        changedFlags: Int,
        flags: Int,
    ) : this(0, changedFlags, slotContent, content, flags)

    constructor(
        changedFlags: Int,
        slotContent: (Any?) -> Unit,
        content: () -> Unit,
        flags: Int,
    ) : this(1, changedFlags, slotContent, content, flags)

    /**
     * The incoming changed value is ignored. Kind 0 ORs 1 into changedFlags before
     * updateChangedFlags, and kind 1 does this to flags instead, with the other word passed
     * unchanged.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 ->             AboutScreen(
                updateChangedFlags(changedFlags or 1),
                flags,
                composer,
                content,
                slotContent,
            )
            else ->             LevelEditDialog(
                changedFlags,
                updateChangedFlags(flags or 1),
                composer,
                content,
                slotContent,
            )
        }
    }
}
