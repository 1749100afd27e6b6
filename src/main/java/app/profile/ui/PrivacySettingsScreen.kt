/*
 * Draws the privacy settings page as a themed Scaffold. Its top bar holds the title and a back
 * button that calls onBack, and its body is a scrolling column that shows the privacy policy drawn
 * by PrivacyPolicyContent.
 */
package app.profile.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.WhereDrunkColors
import app.ui.screens.PrivacyPolicyContent

/**
 * Privacy settings (NavGraphRoute 17), written: no file held it. Its plainest form shows what the code
 * holds for privacy, the privacy policy, under a top bar whose back arrow is SettingsBackIconContent.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PrivacySettingsScreen(onBack: () -> Unit) {
    // The palette is read once from the composition local and passed down, so the bar, background
    // and policy text all use the same theme.
    val colors = WhereDrunkColors.LocalThemeColors.current
    // The Scaffold's padding is applied before verticalScroll, so the scrolled content starts
    // below the top bar; the 16 dp padding after it lies inside the scrolled area.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("隐私设置", color = colors.textPrimary, fontSize = 17.sp) },
                navigationIcon = { IconButton(onClick = onBack) { SettingsBackIconContent(colors)() } },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = colors.topBarBg),
            )
        },
        containerColor = colors.background,
    ) { padding ->
        Column(
            Modifier.padding(padding).verticalScroll(rememberScrollState()).padding(16.dp)
        ) { PrivacyPolicyContent(colors) }
    }
}
