/*
 * Maps an integer kind to one piece of screen chrome, such as an icon button, text button,
 * floating action button or top app bar, all wired to the same onClick and styled from the
 * AppThemeColors. Top bar kinds build their navigation icon by constructing a fresh
 * ScreenChromeLambda with the same callback and colors and the paired icon kind, so each bar's
 * back button is also selectable on its own. Instances hold no state beyond the three constructor
 * values.
 */
package app.profile.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import app.status.ui.AppealTextContent
import app.status.ui.PublishFabIconLambda
import app.theme.AppThemeColors
import app.vip.ui.OrderDetailBackIcon
import app.vip.ui.OrderDetailTitle
import app.vip.ui.OrderHistoryTitle
import app.vip.ui.OrderListBackIcon
import app.vip.ui.BackIconComposable
import app.vip.ui.BackIconContent
import app.vip.ui.VipAgreementTitle
import app.vip.ui.VipScreenTitle
import app.social.ui.FriendDetailBackIcon
import app.social.ui.FriendDetailTitle
import app.ui.screens.ComposeHelpers

/** Top bars, back buttons and dialog buttons of several screens, picked by [kind]. */
@OptIn(ExperimentalMaterial3Api::class)
class ScreenChromeLambda(
    val onClick: () -> Unit,
    val uiState: AppThemeColors,
    val kind: Int,
) {
    /**
     * Builds the same object with the theme passed first; both argument orders give identical
     * fields.
     */
    constructor(uiState: AppThemeColors, onClick: () -> Unit, kind: Int) : this(onClick, uiState, kind)

    @Composable
    operator fun invoke() {
        // Kinds 0 to 19 are matched explicitly; 20 and any other value, negatives included, fall
        // to the VIP screen top bar.
        when (kind) {
            0 -> IconButton(onClick = onClick) { BackIconContent2(uiState) }
            1 -> IconButton(onClick = onClick) { RealNameBackIcon(uiState)() }
            2 -> IconButton(onClick = onClick) { SettingsBackIconContent(uiState)() }
            // Only this bar also sets the navigation icon and title colors to textPrimary; the
            // other bars set just the container color and keep the defaults for the rest.
            3 -> TopAppBar(
                title = { SettingsTitleContent(uiState) },
                navigationIcon = { ScreenChromeLambda(onClick, uiState, 2)() },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = uiState.topBarBg,
                    navigationIconContentColor = uiState.textPrimary,
                    titleContentColor = uiState.textPrimary
                )
            )
            4 -> TextButton(onClick = onClick) { ComposeHelpers.variantContent(23, uiState) }
            5 -> TextButton(onClick = onClick) { ComposeHelpers.variantContent(24, uiState) }
            6 -> IconButton(onClick = onClick) { FriendDetailBackIcon(uiState) }
            7 -> TopAppBar(
                title = { FriendDetailTitle(uiState)() },
                navigationIcon = { ScreenChromeLambda(onClick, uiState, 6)() },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = uiState.topBarBg)
            )
            // Unlike the other kinds, this is a floating action button tinted with the theme's
            // primary color.
            8 -> FloatingActionButton(
                onClick = onClick,
                containerColor = uiState.primary
            ) { PublishFabIconLambda(uiState)() }
            // Renders exactly what kind 0 renders.
            9 -> IconButton(onClick = onClick) { BackIconContent2(uiState) }
            // Kinds 10 to 12 pass 0, 1 and 3 as the first argument of AppealTextContent.
            10 -> TextButton(onClick = onClick) { AppealTextContent(0, uiState) }
            11 -> TextButton(onClick = onClick) { AppealTextContent(1, uiState) }
            12 -> TextButton(onClick = onClick) { AppealTextContent(3, uiState) }
            13 -> IconButton(onClick = onClick) { OrderDetailBackIcon(uiState) }
            14 -> TopAppBar(
                title = { OrderDetailTitle(uiState) },
                navigationIcon = { ScreenChromeLambda(onClick, uiState, 13)() },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = uiState.topBarBg)
            )
            15 -> IconButton(onClick = onClick) { OrderListBackIcon(uiState)() }
            16 -> TopAppBar(
                title = { OrderHistoryTitle(uiState)() },
                navigationIcon = { ScreenChromeLambda(onClick, uiState, 15)() },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = uiState.topBarBg)
            )
            17 -> IconButton(onClick = onClick) { BackIconComposable(uiState) }
            18 -> TopAppBar(
                title = { VipAgreementTitle(uiState) },
                navigationIcon = { ScreenChromeLambda(onClick, uiState, 17)() },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = uiState.topBarBg)
            )
            19 -> IconButton(onClick = onClick) { BackIconContent(uiState)() }
            else -> TopAppBar(
                title = { VipScreenTitle(uiState) },
                navigationIcon = { ScreenChromeLambda(onClick, uiState, 19)() },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = uiState.topBarBg)
            )
        }
    }
}
