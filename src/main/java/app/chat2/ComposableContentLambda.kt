@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.chat2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.vector.ImageVector
import app.party.ui.GroupSelectItem
import app.theme.AppThemeColors
import kotlin.jvm.internal.Lambda

/** Restart lambda: kind 0 re-invokes [menuActionItem], any other kind [GroupSelectItem]. */
class ComposableContentLambda private constructor(
    private val kind: Int,
    private val tint: Long,
    private val contentDescription: String,
    private val changedFlags: Int,
    private val onClick: () -> Unit,
    private val flags: Int,
    private val content: Any
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * Kind 1 ([GroupSelectItem]): changedFlags travels as an ordinary argument and flags becomes
     * the changed mask on restart.
     */
    constructor(
        tint: Long,
        contentDescription: String,
        changedFlags: Int,
        colors: AppThemeColors,
        onClick: () -> Unit,
        flags: Int
    ) : this(1, tint, contentDescription, changedFlags, onClick, flags, colors)

    /**
     * Kind 0 ([menuActionItem]): changedFlags becomes the changed mask and flags is passed through
     * unchanged.
     */
    constructor(
        vector: ImageVector,
        contentDescription: String,
        onClick: () -> Unit,
        tint: Long,
        changedFlags: Int,
        flags: Int
    ) : this(0, tint, contentDescription, changedFlags, onClick, flags, vector)

    /**
     * The incoming changed value is ignored; each kind rebuilds its mask from the stored flags.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            // Setting bit 0 before updateChangedFlags forces the restarted call to recompose
            // instead of skipping.
            0 -> menuActionItem(content as ImageVector, contentDescription, onClick, tint, composer, updateChangedFlags(changedFlags or 1), flags)
            else -> GroupSelectItem(tint, contentDescription, changedFlags, content as AppThemeColors, onClick, composer, updateChangedFlags(flags or 1))
        }
    }
}
