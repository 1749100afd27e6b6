package app.profile.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// Spacing and corner sizes HelpFeedbackScreen names.
internal val XS: Dp = 8.dp
internal val S: Dp = 16.dp
internal val M: Dp = 24.dp
internal val RADIUS_MD: Dp = 12.dp

/** Top bar with a back arrow, the title and trailing actions. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun AppBarSlot(title: String, actions: @Composable RowScope.() -> Unit = {}, onBack: () -> Unit) {
    TopAppBar(
        title = { Text(title) },
        navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回") } },
        actions = actions,
    )
}

/** The screen's main action button, with rounded corners of [shape]. */
@Composable
internal fun PrimaryCtaButton(text: String, onClick: () -> Unit, enabled: Boolean, modifier: Modifier = Modifier, shape: Dp = RADIUS_MD) {
    Button(onClick = onClick, enabled = enabled, modifier = modifier, shape = RoundedCornerShape(shape)) { Text(text) }
}

/** The title bar of the device list: [AppBarSlot] without actions. */
@Composable
internal fun ScreenAppBar(title: String, onBack: () -> Unit) = AppBarSlot(title, onBack = onBack)
