/*
 * Draws one of many small pieces of screen chrome, chosen by screenId: back icon buttons, top app
 * bars, and text, filled or outlined buttons, all wired to the same onClick. Each top-bar kind
 * builds its navigation icon by nesting a new ScreenLambda2 of its paired icon kind (2 uses 1, 4
 * uses 3, 14 uses 13, 16 uses 15, 21 uses 20), so the click handler passes through unchanged. Kind
 * 0 alone reads LocalThemeColors and sets the bar colors itself. Any id not listed falls to a
 * plain back icon button.
 */
package app.profile.ui

import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.TextButton
import androidx.compose.material3.Button
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import app.social.ui.AddFriendTitleText
import app.social.ui.BackIconLambda2
import app.social.ui.BlacklistBackIcon
import app.social.ui.BackIconLambda as FriendRequestBackIcon
import app.social.ui.FriendRequestTitle
import app.social.ui.QrcodeTitle
import app.social.ui.ScanBackIcon
import app.status.ui.BackIconComposable
import app.status.ui.BackIconLambda
import app.theme.WhereDrunkColors.LocalThemeColors
import com.alderex.R

/**
 * An instance is itself a composable function, so a caller can pass it as a slot or call it with
 * () inside composition.
 */
@OptIn(ExperimentalMaterial3Api::class)
class ScreenLambda2(private val screenId: Int, private val onClick: () -> Unit) :
    @Composable
    () -> Unit {

    // Compose calls a slot through Function2.invoke(Object, Object), which the compiler writes for
    // a lambda but not for a class: this is that entry, drawing the slot through a lambda.
    private val slot: @Composable () -> Unit = { this() }

    /**
     * The casts assume Compose passes a Composer and an Int change mask; any other argument types
     * throw ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    fun invoke(composer: Any?, changed: Any?): Any? = (slot as (Composer, Int) -> Any?)(composer as Composer, changed as Int)
    @Composable
    override fun invoke() {
        // Only screenId decides what is drawn; for example 4 shows the blacklist bar, whose
        // navigation icon comes from kind 3.
        when (screenId) {
            0 -> {
                // Reading the CompositionLocal during composition makes a theme change recompose
                // this bar with the new colors.
                val colors = LocalThemeColors.current
                TopAppBar(
                    title = { ViewedMeTitleContent(colors) },
                    navigationIcon = { ScreenChromeLambda(onClick, colors, 0)() },
                    colors = TopAppBarDefaults.topAppBarColors(containerColor = colors.topBarBg, titleContentColor = colors.textPrimary, navigationIconContentColor = colors.textPrimary)
                )
            }
            1 ->
                IconButton(onClick = onClick) {
                    BackIconLambda2()
                }
            2 ->
                TopAppBar(
                    title = { AddFriendTitleText() },
                    navigationIcon = { ScreenLambda2(1, onClick)() }
                )
            3 ->
                IconButton(onClick = onClick) {
                    BlacklistBackIcon()
                }
            4 ->
                TopAppBar(
                    title = { Text("黑名单") },
                    navigationIcon = { ScreenLambda2(3, onClick)() }
                )
            5 ->
                TextButton(onClick = onClick) {
                    // No caller in the tree uses the text buttons 5 to 12 and 18, 19; their labels
                    // stand as confirm (even kinds and 18) and cancel.
                    Text(stringResource(R.string.common_cancel))
                }
            6 ->
                TextButton(onClick = onClick) {
                    Text(stringResource(R.string.btn_confirm))
                }
            7 ->
                TextButton(onClick = onClick) {
                    Text(stringResource(R.string.common_cancel))
                }
            8 ->
                TextButton(onClick = onClick) {
                    Text(stringResource(R.string.btn_confirm))
                }
            9 ->
                TextButton(onClick = onClick) {
                    Text(stringResource(R.string.common_cancel))
                }
            10 ->
                TextButton(onClick = onClick) {
                    Text(stringResource(R.string.btn_confirm))
                }
            11 ->
                TextButton(onClick = onClick) {
                    Text(stringResource(R.string.common_cancel))
                }
            12 ->
                TextButton(onClick = onClick) {
                    Text(stringResource(R.string.btn_confirm))
                }
            13 ->
                IconButton(onClick = onClick) {
                    // FriendRequestBackIcon is app.social.ui.BackIconLambda renamed on import, not
                    // the app.status.ui BackIconLambda that kind 20 draws.
                    FriendRequestBackIcon()
                }
            14 ->
                TopAppBar(
                    title = { FriendRequestTitle() },
                    navigationIcon = { ScreenLambda2(13, onClick)() }
                )
            // Kind 15 draws the same icon as kind 1; kind 16 nests this one, while kind 2 nests
            // kind 1.
            15 ->
                IconButton(onClick = onClick) {
                    BackIconLambda2()
                }
            16 ->
                TopAppBar(
                    title = { QrcodeTitle() },
                    navigationIcon = { ScreenLambda2(15, onClick)() }
                )
            17 ->
                IconButton(onClick = onClick) {
                    ScanBackIcon()
                }
            18 ->
                Button(onClick = onClick) {
                    Text(stringResource(R.string.status_publish_button))
                }
            19 ->
                OutlinedButton(onClick = onClick) {
                    Text(stringResource(R.string.common_cancel))
                }
            20 ->
                IconButton(onClick = onClick) {
                    BackIconLambda()
                }
            21 ->
                TopAppBar(
                    title = { Text(stringResource(R.string.status_publish_title)) },
                    navigationIcon = { ScreenLambda2(20, onClick)() }
                )
            else ->
                IconButton(onClick = onClick) {
                    // Reached for any id outside 0 to 21, negative ones included.
                    BackIconComposable()
                }
        }
    }
}
