package myparty

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import app.profile.ui.SettingsSwitchItem
import app.theme.AppThemeColors

/**
 * Draws one of two composables again with the arguments it holds. Fields are stored untyped and
 * cast back in invoke, so each constructor must fill them with the types its branch expects.
 */
class ComposableRestartLambda {
    val variant: Int
    val subject: Any
    val detail: Any
    val flag: Boolean
    val extra: Any
    val callback: Function<*>
    val otherFlag: Boolean

    constructor(vector: ImageVector, text: String, flag: Boolean, colors: AppThemeColors, onChange: (Boolean) -> Unit, otherFlag: Boolean) {
        variant = 2
        subject = vector
        detail = text
        this.flag = flag
        extra = colors
        callback = onChange
        this.otherFlag = otherFlag
    }

    /**
     * Only variants 0 and 1 belong here; any other value sends invoke to the settings branch,
     * whose casts fail on these fields.
     */
    constructor(items: List<*>, flag: Boolean, otherFlag: Boolean, onFirstAction: () -> Unit, onItemAction: Function2<*, *, *>, onSecondAction: () -> Unit, variant: Int) {
        this.variant = variant
        subject = items
        this.flag = flag
        this.otherFlag = otherFlag
        detail = onFirstAction
        callback = onItemAction
        extra = onSecondAction
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (variant) {
            // Variants 0 and 1 are the pending invitations' tab (PartyListContent): a list, two
            // flags, load more, an invitation's (id, isParty) tap and the create action.
            0, 1 -> PendingTab(
                subject as List<Any>, flag, otherFlag, detail as () -> Unit,
                callback as (Long, Boolean) -> Unit, extra as () -> Unit
            )

            else -> SettingsSwitchItem(
                subject as ImageVector, detail as String, flag, extra as AppThemeColors,
                callback as (Boolean) -> Unit, otherFlag
            )
        }
    }
}
