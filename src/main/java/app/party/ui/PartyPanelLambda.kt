/*
 * Bundles the arguments for one of two composable calls into a single object that can be stored
 * and invoked later as content. The variant tag picks the target. The untyped slots info,
 * onSelect, onAction and onExtra hold different types depending on the variant, and invoke casts
 * them back.
 */
package app.party.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import app.status.ui.XhsFeedCard
import app.theme.AppThemeColors
import com.alderex.data.remote.model.DrinkingStatusInfo
import com.alderex.data.remote.model.PartyParticipantInfo

// variant 0 renders a participant row, variant 1 a drinking status feed card
private class PartyPanelLambda(
        private val variant: Int,
        private val info: Any,
        private val isVisible: Boolean,
        private val isSelected: Boolean,
        private val time: Long,
        private val onClick: () -> Unit,
        private val onSelect: Any?,
        private val onAction: Any?,
        private val onExtra: Any?,
) {
    /**
     * Variant 0 puts the theme colors and brush into the onAction and onExtra slots. invoke later
     * casts them back to AppThemeColors and Brush for ParticipantRow.
     */
    constructor(
            info: PartyParticipantInfo,
            isVisible: Boolean,
            isSelected: Boolean,
            onSelect: (Long) -> Unit,
            onClick: () -> Unit,
            colors: AppThemeColors,
            brush: Brush,
            time: Long,
    ) : this(0, info, isVisible, isSelected, time, onClick, onSelect, colors, brush)
    /**
     * Variant 1 keeps all four callbacks in their slots, in the same order that XhsFeedCard takes
     * them.
     */
    constructor(
            info: DrinkingStatusInfo,
            isVisible: Boolean,
            isSelected: Boolean,
            time: Long,
            onClick: () -> Unit,
            onSelect: () -> Unit,
            onAction: () -> Unit,
            onExtra: () -> Unit,
    ) : this(1, info, isVisible, isSelected, time, onClick, onSelect, onAction, onExtra)

    @Composable
    operator fun invoke() {
        // Every variant other than 0 goes to XhsFeedCard. Each cast succeeds only if its slot
        // holds the type that the matching secondary constructor stored there. Otherwise the cast
        // throws ClassCastException during composition.
        if (variant == 0)
                ParticipantRow(
                        info as PartyParticipantInfo,
                        isVisible,
                        isSelected,
                        onSelect as (Long) -> Unit,
                        onClick,
                        onAction as AppThemeColors,
                        onExtra as Brush,
                        time,
                )
        else
                XhsFeedCard(
                        info as DrinkingStatusInfo,
                        isVisible,
                        isSelected,
                        time,
                        onClick,
                        onSelect as () -> Unit,
                        onAction as () -> Unit,
                        onExtra as () -> Unit,
                )
    }
}
