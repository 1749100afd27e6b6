/*
 * Builds the about screen: a themed vertical gradient, a header emoji and a top app bar, with the
 * body handed to AboutScreenContent inside a Scaffold. The smaller composables render story text,
 * feature lines, value cards and contact rows, and each one reads LocalThemeColors itself and
 * tints its text with textOnPrimary at reduced alpha. AboutScreen does not open links itself; it
 * only forwards onOpenUrl and the current Context to the content.
 */
package app.profile.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.WhereDrunkColors.LocalThemeColors
import app.ui.screens.AppBarSlot

@Composable
fun AboutScreen(onBack: () -> Unit = {}, onOpenUrl: (String) -> Unit = {}) {
    // Starts false and is set to true by the effect below, so the first frame is composed with
    // false and later recompositions see true; remember keeps the state across recompositions.
    val visible = remember { mutableStateOf(false) }
    // Keyed on Unit, so the effect runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        // Reveal the content once the screen has entered composition
        visible.value = true
    }
    val theme = LocalThemeColors.current
    val context = LocalContext.current
    val primary = theme.primary
    // Background gradient depends on dark mode and the selected primary color
    val gradient = if (theme.isDark) {
        Triple(Color(0xFF1A0818), Color(0xFF0E0514), Color(0xFF050308))
    } else if (primary == Color(0xFFDAA520)) {
        Triple(Color(0xFF1A1500), Color(0xFF0D0C02), Color(0xFF050500))
    } else if (primary == Color(0xFFC41E3A)) {
        Triple(Color(0xFF1A0A2E), Color(0xFF16213E), Color(0xFF0F1A30))
    } else {
        Triple(Color(0xFF2C1805), Color(0xFF1A1008), Color(0xFF0D0A10))
    }
    val brush = Brush.verticalGradient(listOf(gradient.first, gradient.second, gradient.third))
    // Traced case by case: dark mode gives the wine glass, and in light mode the condition is true
    // for every primary except the second matched value, so only that value yields the lantern.
    val emoji = if (theme.isDark) {
        "🍷"
    } else if (primary == Color(0xFFDAA520) || primary != Color(0xFFC41E3A)) {
        "🍺"
    } else {
        "🏮"
    }
    // The container is transparent, so the Scaffold paints no background of its own over what the
    // content draws.
    Scaffold(
        topBar = { AppBarSlot(theme, onBack, 23)() },
        containerColor = Color.Transparent
    ) { padding ->
        AboutScreenContent(padding, brush, visible, theme, emoji, context, onOpenUrl)
    }
}

@Composable
internal fun BrandStoryText(text: String) {
    val theme = LocalThemeColors.current
    // Uses the same 80% alpha as FeatureItem, which differs only by its small padding and 26sp
    // line height.
    Text(
        text = text,
        color = theme.textOnPrimary.copy(alpha = 0.8f),
        lineHeight = 24.sp,
        style = MaterialTheme.typography.bodyMedium
    )
}

@Composable
internal fun FeatureItem(text: String) {
    val theme = LocalThemeColors.current
    Text(
        text = text,
        modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp),
        color = theme.textOnPrimary.copy(alpha = 0.8f),
        lineHeight = 26.sp,
        style = MaterialTheme.typography.bodyMedium
    )
}

@Composable
internal fun ValueCard(value: String, title: String, description: String) {
    val theme = LocalThemeColors.current
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = theme.textOnPrimary.copy(alpha = 0.08f)),
        elevation = CardDefaults.cardElevation(0.dp)
    ) {
        // The card supplies only the shape and a faint 8% tinted surface with no elevation; the
        // text layout is delegated, and the theme is passed in explicitly.
        ValueCardContent(value = value, colors = theme, title = title, description = description)
    }
}

@Composable
internal fun ContactItem(label: String, value: String, onClick: (() -> Unit)? = null) {
    val theme = LocalThemeColors.current
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        Text(
            text = "$label  ",
            color = theme.textOnPrimary.copy(alpha = 0.45f),
            style = MaterialTheme.typography.bodySmall
        )
        Text(
            text = value,
            modifier = if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier,
            color = theme.textOnPrimary.copy(alpha = 0.65f),
            style = MaterialTheme.typography.bodySmall
        )
    }
}
