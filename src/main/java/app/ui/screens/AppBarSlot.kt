/*
 * Draws one piece of app-bar UI picked by an integer index: an icon button for back navigation, a
 * text button with a numbered dialog label, a circular floating action button, or a full
 * TopAppBar. Most top-bar cases take their navigation icon from a second AppBarSlot built with the
 * same onClick and colors and a lower index, so the bar and its icon share one click handler. Each
 * instance is itself a composable function value, so it can be passed anywhere a slot lambda is
 * expected. A two-argument invoke lets callers reach it through the composer-and-flags form.
 */
package app.ui.screens

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors
import app.mystatus.BackIcon
import app.composables2.DecorationTitle
import app.chat2.ChatBackIconContent
import app.chat2.BackArrowIconLambda
import myparty.MyPartyTitleText
import myparty.CreateIconContent
import navigation.NavigationBackButton
import app.party.ui.GroupPartyTitleContent
import app.party.ui.BackButtonIcon
import app.party.ui.PartyVenueTitleLambda
import app.party.ui.QuickPartyBackIcon
import app.party.ui.PartyDetailBackButtonLambda
import app.party.ui.CreatePartyTitle
import app.party.ui.BackIconButton
import app.party.ui.GroupSelectHeader
import app.party.ui.FriendSelectBackIcon
import app.party.ui.GroupSelectBackIcon
import app.profile.ui.AboutComposables
import app.profile.ui.FootprintComposables
import app.profile.ui.HelpFeedbackTitleLambda
import app.profile.ui.AvatarSetupTitleContent
import app.profile.ui.BackIconContent
import app.profile.ui.DeviceManageBackIcon

/**
 * Top bar, navigation icon, floating button and dialog button slots shared by several screens;
 * [screenIndex] selects which slot is drawn.
 */
class AppBarSlot(
    val onClick: () -> Unit,
    val colors: AppThemeColors,
    val screenIndex: Int
) : @Composable () -> Unit {
    /**
     * Takes the same three values with the first two swapped and builds the same object. The two
     * parameter types differ, so a call resolves to one constructor or the other by argument type
     * alone.
     */
    constructor(colors: AppThemeColors, onClick: () -> Unit, screenIndex: Int) : this(onClick, colors, screenIndex)

    // Compose calls a slot through Function2.invoke(Object, Object), which the compiler writes for
    // a lambda but not for a class: this is that entry, drawing the slot through a lambda.
    private val slot: @Composable () -> Unit = { this() }

    /**
     * Both arguments are cast without checks. A caller must pass a Composer and a boxed Int, or
     * the cast throws ClassCastException before anything is drawn.
     */
    @Suppress("UNCHECKED_CAST")
    fun invoke(composer: Any?, changed: Any?): Any? = (slot as (Composer, Int) -> Any?)(composer as Composer, changed as Int)

    /**
     * TopAppBar is marked experimental in Material 3, so this opt-in is needed because several
     * branches draw one.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override operator fun invoke() {
        // Indices 0 through 28 each have a branch. Any other value, negative or above 28, falls
        // through to the final top bar.
        when (screenIndex) {
            0 -> {
                // Cases 0 and 8 draw the same icon button, as do cases 1 and 11. Changing one of a
                // pair leaves the other as it was.
                IconButton(onClick = onClick) { BackIconWithTintLambda(colors)() }
            }

            1 -> {
                IconButton(onClick = onClick) { BackIcon(colors) }
            }

            2 -> {
                // The nested slot 1 receives this slot's onClick. Tapping the navigation icon
                // therefore runs the same handler this bar was built with.
                TopAppBar(
                    title = { DecorationTitle(colors)() },
                    navigationIcon = { AppBarSlot(onClick, colors, 1)() },
                    colors = TopAppBarDefaults.topAppBarColors(containerColor = colors.topBarContainerColor)
                )
            }

            3 -> {
                // Dialog text buttons pass fixed numbers to DialogButtonLabel: 0 here, 2 for case
                // 5, 11 for case 19 and 16 for case 27.
                TextButton(onClick = onClick) { DialogButtonLabel(0, colors)() }
            }

            4 -> {
                IconButton(onClick = onClick) { ChatBackIconContent(colors) }
            }

            5 -> {
                TextButton(onClick = onClick) { DialogButtonLabel(2, colors)() }
            }

            6 -> {
                IconButton(onClick = onClick) { BackArrowIconLambda(colors)() }
            }

            7 -> {
                // Follows the pattern of case 2: the title plus slot 6 as the navigation icon, on
                // the shared top-bar colour.
                TopAppBar(
                    title = { CreateGroupTitle(colors) },
                    navigationIcon = { AppBarSlot(onClick, colors, 6)() },
                    colors = TopAppBarDefaults.topAppBarColors(containerColor = colors.topBarContainerColor)
                )
            }

            8 -> {
                IconButton(onClick = onClick) { BackIconWithTintLambda(colors)() }
            }

            9 -> {
                TopAppBar(
                    title = { MyPartyTitleText(colors)() },
                    navigationIcon = { AppBarSlot(onClick, colors, 8)() },
                    colors = TopAppBarDefaults.topAppBarColors(containerColor = colors.topBarContainerColor)
                )
            }

            10 -> {
                // remember keyed on onClick hands the button the same wrapper lambda on each
                // recomposition while onClick is the same instance. A new onClick instance
                // produces a new wrapper.
                val onFabClick = remember(onClick) { { onClick() } }
                // CreateIconContent is passed as a value, not wrapped in a lambda, so it serves
                // directly as the button's content slot.
                FloatingActionButton(
                    onClick = onFabClick,
                    shape = CircleShape,
                    containerColor = colors.fabContainerColor,
                    contentColor = colors.fabContentColor,
                    elevation = FloatingActionButtonDefaults.elevation(defaultElevation = 4.dp),
                    content = CreateIconContent
                )
            }

            11 -> {
                IconButton(onClick = onClick) { BackIcon(colors) }
            }

            12 -> {
                IconButton(onClick = onClick) { BackIconButton(colors) }
            }

            13 -> {
                // Here the icon comes from slot 12, which draws BackIconButton.
                TopAppBar(
                    title = { CreatePartyTitle(colors) },
                    navigationIcon = { AppBarSlot(onClick, colors, 12)() },
                    colors = TopAppBarDefaults.topAppBarColors(containerColor = colors.topBarContainerColor)
                )
            }

            14 -> {
                IconButton(onClick = onClick) { FriendSelectBackIcon(colors) }
            }

            15 -> {
                IconButton(onClick = onClick) { BackButtonIcon(colors) }
            }

            16 -> {
                // The navigation icon comes from slot 15, which draws BackButtonIcon.
                TopAppBar(
                    title = { GroupPartyTitleContent(colors) },
                    navigationIcon = { AppBarSlot(onClick, colors, 15)() },
                    colors = TopAppBarDefaults.topAppBarColors(containerColor = colors.topBarContainerColor)
                )
            }

            17 -> {
                IconButton(onClick = onClick) { GroupSelectBackIcon(colors) }
            }

            18 -> {
                // The navigation icon comes from slot 17, which draws GroupSelectBackIcon.
                TopAppBar(
                    title = { GroupSelectHeader(colors) },
                    navigationIcon = { AppBarSlot(onClick, colors, 17)() },
                    colors = TopAppBarDefaults.topAppBarColors(containerColor = colors.topBarContainerColor)
                )
            }

            19 -> {
                TextButton(onClick = onClick) { DialogButtonLabel(11, colors)() }
            }

            20 -> {
                IconButton(onClick = onClick) { PartyDetailBackButtonLambda(colors)() }
            }

            21 -> {
                IconButton(onClick = onClick) { QuickPartyBackIcon(colors) }
            }

            22 -> {
                // Unlike the other top bars, this one uses pickerContainerColor, which maps to the
                // theme's primary colour, for its background. It pairs with slot 21.
                TopAppBar(
                    title = { PartyVenueTitleLambda(colors)() },
                    navigationIcon = { AppBarSlot(onClick, colors, 21)() },
                    colors = TopAppBarDefaults.topAppBarColors(containerColor = colors.pickerContainerColor)
                )
            }

            23 -> {
                // The back button here is NavigationBackButton with index 25 and this onClick, not
                // a nested AppBarSlot. The content colour is also set explicitly for both the icon
                // and the title.
                TopAppBar(
                    title = AboutComposables.title,
                    navigationIcon = { NavigationBackButton(25, onClick)() },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = colors.topBarContainerColor,
                        navigationIconContentColor = colors.topBarContentColor,
                        titleContentColor = colors.topBarContentColor
                    )
                )
            }

            24 -> {
                IconButton(onClick = onClick) { BackIconContent(colors) }
            }

            25 -> {
                // Pairs the title with slot 24, which draws BackIconContent.
                TopAppBar(
                    title = { AvatarSetupTitleContent(colors)() },
                    navigationIcon = { AppBarSlot(onClick, colors, 24)() },
                    colors = TopAppBarDefaults.topAppBarColors(containerColor = colors.topBarContainerColor)
                )
            }

            26 -> {
                IconButton(onClick = onClick) { DeviceManageBackIcon(colors)() }
            }

            27 -> {
                TextButton(onClick = onClick) { DialogButtonLabel(16, colors)() }
            }

            28 -> {
                // The title is a prebuilt composable taken from FootprintComposables. The
                // background is the page background rather than the top-bar colour.
                TopAppBar(
                    title = FootprintComposables.title,
                    navigationIcon = { NavigationBackButton(28, onClick)() },
                    colors = TopAppBarDefaults.topAppBarColors(containerColor = colors.footprintContainerColor)
                )
            }

            else -> {
                // This branch covers case 29 and every index not matched above. Like case 23, it
                // sets explicit content colours and uses NavigationBackButton, here with index 29.
                TopAppBar(
                    title = HelpFeedbackTitleLambda,
                    navigationIcon = { NavigationBackButton(29, onClick)() },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = colors.topBarContainerColor,
                        navigationIconContentColor = colors.topBarContentColor,
                        titleContentColor = colors.topBarContentColor
                    )
                )
            }
        }
    }
}

// The bars' colours under the names this class reads: the top bar's as every other top bar in the app
// (topBarBg, textPrimary), the FAB's and the venue picker's the primary colour, the footprints bar the page's.
private val AppThemeColors.topBarContainerColor get() = topBarBg
private val AppThemeColors.topBarContentColor get() = textPrimary
/**
 * The FAB and the venue picker bar read the same primary colour through separate properties.
 * Changing one property does not affect the other.
 */
private val AppThemeColors.fabContainerColor get() = primary
private val AppThemeColors.fabContentColor get() = textOnPrimary
private val AppThemeColors.pickerContainerColor get() = primary
/**
 * Only case 28 reads this property.
 */
private val AppThemeColors.footprintContainerColor get() = background
