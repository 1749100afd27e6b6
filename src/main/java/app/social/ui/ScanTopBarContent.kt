/*
 * Draws the title bar of the QR scanning screen, with a transparent background and white title
 * text over the content.
 */
package app.social.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.profile.ui.ScreenLambda2
import com.alderex.R

/**
 * The opt-in is needed because TopAppBar is marked experimental in Material3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScanTopBarContent(
    onNavigateBack: () -> Unit
) {
    // The navigation icon slot gets a ScreenLambda2 built from selector 17 and onNavigateBack.
    TopAppBar(
        title = { Text(stringResource(R.string.social_scan_qrcode)) },
        navigationIcon = ScreenLambda2(17, onNavigateBack),
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.Transparent,
            titleContentColor = Color.White
        )
    )
}
