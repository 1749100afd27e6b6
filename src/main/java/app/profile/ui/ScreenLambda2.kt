package app.profile.ui

import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.TextButton
import androidx.compose.material3.Button
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import app.social.ui.SharedComposables
import app.social.ui.MainComposables
import app.social.ui.NavComposables
import app.social.ui.ComposableLambdaHolder
import app.social.ui.SocialComposables
import app.social.ui.PreviewComposables
import app.social.ui.ButtonComposables
import app.status.ui.StatusComposables
import app.status.ui.PublishComposables
import app.theme.LocalThemeColors

/**
 * Renders one of several bars or buttons chosen by screenId, and every variant wires the same
 * onClick.
 */
class ScreenLambda2(private val screenId: Int, private val onClick: () -> Unit) :
    @Composable
    () -> Unit {
    @Composable
    override fun invoke() {
        // Any id outside 0 to 21, negatives included, falls through to the else branch instead of
        // failing.
        when (screenId) {
            0 -> {
                // Read during composition, so a change to the theme colors recomposes this bar.
                val colors = LocalThemeColors.current
                // Only this bar sets its container, title and icon colors itself. The other
                // TopAppBar cases keep the default colors.
                TopAppBar(
                    title = { ViewedMeTitleContent(colors)() },
                    navigationIcon = { ScreenChromeLambda(onClick, colors, 0)() },
                    colors = TopAppBarDefaults.topAppBarColors(containerColor = colors.topBarBg, titleContentColor = colors.textPrimary, navigationIconContentColor = colors.textPrimary)
                )
            }
            1 ->
                IconButton(onClick = onClick) {
                    SharedComposables.navigationIconContent.invoke()
                }
            // Each TopAppBar case nests a new instance with the id just below it as its navigation
            // icon, so these pairs must stay in step: 2 uses 1, 4 uses 3, and 21 uses 20.
            2 ->
                TopAppBar(
                    title = { SharedComposables.titleContent() },
                    navigationIcon = { ScreenLambda2(1, onClick)() }
                )
            3 ->
                IconButton(onClick = onClick) {
                    MainComposables.navigationIconContent.invoke()
                }
            4 ->
                TopAppBar(
                    title = { MainComposables.emptyStateContent() },
                    navigationIcon = { ScreenLambda2(3, onClick)() }
                )
            5 ->
                TextButton(onClick = onClick) {
                    // The content lambdas take the button's row scope as receiver, so this is
                    // passed through.
                    MainComposables.headerContent.invoke(this)
                }
            6 ->
                TextButton(onClick = onClick) {
                    MainComposables.footerContent.invoke(this)
                }
            7 ->
                TextButton(onClick = onClick) {
                    ButtonComposables.subtitleContent.invoke(this)
                }
            8 ->
                TextButton(onClick = onClick) {
                    ButtonComposables.buttonContent.invoke(this)
                }
            9 ->
                TextButton(onClick = onClick) {
                    ButtonComposables.tooltipContent.invoke(this)
                }
            10 ->
                TextButton(onClick = onClick) {
                    ButtonComposables.iconContent.invoke(this)
                }
            11 ->
                TextButton(onClick = onClick) {
                    NavComposables.snackbarContent.invoke(this)
                }
            12 ->
                TextButton(onClick = onClick) {
                    NavComposables.fabContent.invoke(this)
                }
            13 ->
                IconButton(onClick = onClick) {
                    ComposableLambdaHolder.navigationIconContent.invoke()
                }
            14 ->
                TopAppBar(
                    title = { ComposableLambdaHolder.titleContent.invoke() },
                    navigationIcon = { ScreenLambda2(13, onClick)() }
                )
            15 ->
                IconButton(onClick = onClick) {
                    SocialComposables.navigationIconContent.invoke()
                }
            16 ->
                TopAppBar(
                    title = { SocialComposables.titleContent.invoke() },
                    navigationIcon = { ScreenLambda2(15, onClick)() }
                )
            17 ->
                IconButton(onClick = onClick) {
                    PreviewComposables.placeholderContent.invoke()
                }
            // Cases 18 and 19 use filled and outlined buttons but pass the row scope the same way.
            18 ->
                Button(onClick = onClick) {
                    PublishComposables.buttonContent.invoke(this)
                }
            19 ->
                OutlinedButton(onClick = onClick) {
                    PublishComposables.outlinedButtonContent.invoke(this)
                }
            20 ->
                IconButton(onClick = onClick) {
                    PublishComposables.navigationIconContent.invoke()
                }
            21 ->
                TopAppBar(
                    title = { PublishComposables.titleContent.invoke() },
                    navigationIcon = { ScreenLambda2(20, onClick)() }
                )
            else ->
                IconButton(onClick = onClick) {
                    StatusComposables.bottomSheetLambda.invoke()
                }
        }
    }
}
