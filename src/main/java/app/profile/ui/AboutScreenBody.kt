package app.profile.ui

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

/**
 * The about page's body, written from AboutScreen's call: the gradient behind a scrolling column
 * whose sections fade in once [visible] turns true: the header (logo, name, version, slogans), the
 * story card, the values and the footer (AboutScreenContent: disclaimer, the support mail and site
 * opened through IntentLauncher, the legal links through [onOpenUrl]).
 */
@Composable
internal fun AboutScreenContent(
    padding: PaddingValues,
    brush: Brush,
    visible: MutableState<Boolean>,
    colors: AppThemeColors,
    emoji: String,
    context: Context,
    onOpenUrl: (String) -> Unit,
) {
    Box(Modifier.fillMaxSize().background(brush)) {
        Column(
            Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(24.dp))
            AnimatedVisibility(visible.value, enter = fadeIn()) { AboutScreenLambda(colors, emoji) }
            Spacer(Modifier.height(24.dp))
            AnimatedVisibility(visible.value, enter = fadeIn()) { AboutCardContent2(colors)(this) }
            Spacer(Modifier.height(24.dp))
            AnimatedVisibility(visible.value, enter = fadeIn(), content = AboutContent(colors))
            Spacer(Modifier.height(24.dp))
            AnimatedVisibility(visible.value, enter = fadeIn()) { AboutScreenContent(colors, context, onOpenUrl)(this) }
        }
    }
}
