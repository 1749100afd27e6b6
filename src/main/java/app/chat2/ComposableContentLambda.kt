package app.chat2

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import app.party.ui.GroupSelectItem
import app.theme.AppThemeColors

/** Kind 0 draws [MenuActionItem], any other kind [GroupSelectItem]. */
class ComposableContentLambda private constructor(
    private val kind: Int,
    private val tint: Long,
    private val contentDescription: String,
    private val changedFlags: Int,
    private val onClick: () -> Unit,
    private val content: Any
) {

    /** Kind 1 ([GroupSelectItem]): tint is the group's id and changedFlags its member count. */
    constructor(
        tint: Long,
        contentDescription: String,
        changedFlags: Int,
        colors: AppThemeColors,
        onClick: () -> Unit
    ) : this(1, tint, contentDescription, changedFlags, onClick, colors)

    /** Kind 0 ([MenuActionItem]): tint is the entry's packed colour. */
    constructor(
        vector: ImageVector,
        contentDescription: String,
        onClick: () -> Unit,
        tint: Long
    ) : this(0, tint, contentDescription, 0, onClick, vector)

    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> MenuActionItem(content as ImageVector, contentDescription, onClick, Color(tint.toULong()))
            else -> GroupSelectItem(tint, contentDescription, changedFlags, content as AppThemeColors, onClick)
        }
    }
}
