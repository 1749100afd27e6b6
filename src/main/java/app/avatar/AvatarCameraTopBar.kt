/*
 * Builds the camera screen's Material 3 top bar: invoke composes a TopAppBar whose title comes
 * from FriendCardStyles and whose navigation slot shows ScreenAppBarContent wired to onBack.
 */
package app.avatar

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import app.ui.screens.ScreenAppBarContent

/**
 * Top app bar of the avatar camera screen: translucent black bar with white title and navigation icon.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class AvatarCameraTopBar(
    private val onBack: () -> Unit,
) {

    @Composable
    operator fun invoke() {
        // Half-transparent black keeps whatever is drawn behind the bar partly visible, and the
        // white title and icon colors keep them readable against it.
        TopAppBar(
            title = FriendCardStyles.title,
            navigationIcon = {
                ScreenAppBarContent(2, onBack).invoke(currentComposer, 0)
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = Color.Black.copy(alpha = 0.5f),
                navigationIconContentColor = Color.White,
                titleContentColor = Color.White,
            ),
        )
    }
}
