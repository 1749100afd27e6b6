/*
 * Holds the arguments for one of six composables in five shared fields plus a kind tag; invoke
 * casts them back and calls the chosen one. Each public constructor picks the kind and decides
 * which field carries which argument, so the field names do not describe their contents. For
 * example, label can hold a FavoriteLocation or a callback, and onClick can hold a Color. Because
 * the primary constructor is private, only kinds 0 to 5 exist, each with matching field types.
 */
package app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import app.favorites.FavoriteLocation
import app.favorites.LocationFavoriteCard
import app.party.ui.GradientActionButton
import app.profile.ui.SubmittedRow
import app.social.ui.BottomControls
import app.social.ui.SearchSection
import app.theme.AppThemeColors

/** Calls the composable chosen by [kind] with the stored arguments. */
 class StyledComposableLambda private constructor(
    private val kind: Int,
    private val enabled: Boolean,
    private val onClick: Any?,
    private val label: Any?,
    private val payload: Any?,
    private val secondText: Any?
) {
    /**
     * Reads only val fields, so a given instance makes the same call on every recomposition.
     */
    @Composable
    operator fun invoke() {
        // Kinds 0 to 4 have explicit branches; the else branch receives only kind 5, built by the
        // Modifier-first constructor.
        when (kind) {
            // Kind 0 keeps colors in payload and the modifier in secondText.
            0 -> AgreementTab(
                label as String,
                enabled,
                payload as AppThemeColors,
                secondText as Modifier,
                onClick as () -> Unit
            )
            // Kind 1 keeps the location in label and the second and third callbacks in payload and
            // secondText.
            1 -> LocationFavoriteCard(
                label as FavoriteLocation,
                enabled,
                onClick as () -> Unit,
                payload as () -> Unit,
                secondText as () -> Unit
            )
            // Kind 2 keeps the brush in payload and the modifier in secondText; this call swaps
            // them back so the modifier comes before the brush.
            2 -> GradientActionButton(
                label as String,
                enabled,
                onClick as () -> Unit,
                secondText as Modifier,
                payload as Brush
            )
            // Kind 3 has no click handler: onClick holds the Color and secondText holds the value
            // string. For example, the constructor arguments (label, value, colors, enabled,
            // color) become onClick = color, secondText = value and payload = colors.
            3 -> SubmittedRow(
                label as String,
                secondText as String,
                payload as AppThemeColors,
                enabled,
                onClick as Color
            )
            // Kind 4 keeps the (Any?) -> Unit callback in payload and passes enabled fourth.
            4 -> SearchSection(
                label as String,
                payload as (Any?) -> Unit,
                onClick as () -> Unit,
                enabled,
                secondText as Modifier
            )
            else -> BottomControls(
                secondText as Modifier,
                enabled,
                onClick as () -> Unit,
                label as (Any?) -> Unit,
                payload as (Any?) -> Unit
            )
        }
    }

    /**
     * Kind 1. The overloads are told apart only by parameter types, and this is the only one whose
     * first parameter is a FavoriteLocation.
     */
    constructor(
        location: FavoriteLocation,
        enabled: Boolean,
        onClick: () -> Unit,
        onSecondAction: () -> Unit,
        onThirdAction: () -> Unit
    ) : this(1, enabled, onClick, location, onSecondAction, onThirdAction)

    /**
     * Kind 0. A String followed by a Boolean separates it from kind 3, whose second parameter is a
     * String.
     */
    constructor(
        text: String,
        enabled: Boolean,
        colors: AppThemeColors,
        modifier: Modifier,
        onClick: () -> Unit
    ) : this(0, enabled, onClick, text, colors, modifier)

    /**
     * Kind 2 differs from kind 0 by taking the click callback third and a Brush last.
     */
    constructor(
        text: String,
        enabled: Boolean,
        onClick: () -> Unit,
        modifier: Modifier,
        brush: Brush
    ) : this(2, enabled, onClick, text, brush, modifier)

    /**
     * Kind 4 is the only String-first overload whose second parameter is a callback.
     */
    constructor(
        text: String,
        payload: (Any?) -> Unit,
        onClick: () -> Unit,
        enabled: Boolean,
        modifier: Modifier
    ) : this(4, enabled, onClick, text, payload, modifier)

    /**
     * Kind 3 keeps the Color in the onClick field, where it is boxed as Any? because Color is a
     * value class.
     */
    constructor(
        label: String,
        value: String,
        colors: AppThemeColors,
        enabled: Boolean,
        color: Color
    ) : this(3, enabled, color, label, colors, value)

    /**
     * Kind 5 is the only overload that starts with a Modifier; as in kinds 0, 2 and 4, the
     * modifier is stored in secondText.
     */
    constructor(
        modifier: Modifier,
        enabled: Boolean,
        onClick: () -> Unit,
        label: (Any?) -> Unit,
        payload: (Any?) -> Unit
    ) : this(5, enabled, onClick, label, payload, modifier)
}
