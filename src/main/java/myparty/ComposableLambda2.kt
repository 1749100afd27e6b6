package myparty

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.vector.ImageVector
import settings.SettingsSwitchItem
import app.theme.AppThemeColors

/**
 * Replays one of two composables when its scope restarts. Fields are stored untyped and cast back
 * in invoke, so each constructor must fill them with the types its branch expects.
 */
class ComposableRestartLambda : Function2<Composer, Int, Unit> {
    val variant: Int
    val subject: Any
    val detail: Any
    val flag: Boolean
    val extra: Any
    val callback: Function<*>
    val otherFlag: Boolean
    val changedFlags: Int
    val defaultFlags: Int

    constructor(vector: ImageVector, text: String, flag: Boolean, colors: AppThemeColors, onChange: (Boolean) -> Unit, otherFlag: Boolean, changed: Int, defaults: Int) {
        variant = 2
        subject = vector
        detail = text
        this.flag = flag
        extra = colors
        callback = onChange
        this.otherFlag = otherFlag
        changedFlags = changed
        defaultFlags = defaults
    }

    /**
     * Only variants 0 and 1 belong here; any other value sends invoke to the settings branch,
     * whose casts fail on these fields.
     */
    constructor(items: List<*>, flag: Boolean, otherFlag: Boolean, onFirstAction: () -> Unit, onItemAction: Function2<*, *, *>, onSecondAction: () -> Unit, changed: Int, defaults: Int, variant: Int) {
        this.variant = variant
        subject = items
        this.flag = flag
        this.otherFlag = otherFlag
        detail = onFirstAction
        callback = onItemAction
        extra = onSecondAction
        changedFlags = changed
        defaultFlags = defaults
    }

    override fun invoke(composer: Composer, changed: Int): Unit {
        when (variant) {
            // Setting bit 0 of the saved changed mask forces the callee to run rather than skip,
            // since a restart must redraw.
            0, 1 -> PartyListContent(
                subject as List<*>, flag, otherFlag, detail as () -> Unit,
                callback as Function2<*, *, *>, extra as () -> Unit, composer,
                updateChangedFlags(changedFlags or 1), defaultFlags
            )

            else -> SettingsSwitchItem(
                subject as ImageVector, detail as String, flag, extra as AppThemeColors,
                callback as (Boolean) -> Unit, otherFlag, composer,
                updateChangedFlags(changedFlags or 1), defaultFlags
            )
        }
    }
}
