package app.profile.ui

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.composables.IntentLauncher
import app.theme.AppThemeColors
import app.ui.screens.SettingsSelectAction
import com.alderex.R

class AboutScreenContent(
    private val colors: AppThemeColors,
    private val context: Context,
    private val onNavigate: (String) -> Unit,
) {
    @Composable
    operator fun invoke(animScope: AnimatedVisibilityScope) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.about_age_disclaimer),
                style = MaterialTheme.typography.bodySmall,
                color = colors.primary.copy(alpha = 0.75f),
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp),
            )

            // Divider built from a Box: half the column's width, 0.5dp tall and centered by the
            // column's alignment.
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.5f)
                    .height(0.5.dp)
                    .background(colors.textOnPrimary.copy(alpha = 0.15f)),
            )

            Spacer(modifier = Modifier.height(20.dp))

            // The launcher is created inside the lambda, so each tap builds a new IntentLauncher
            // with code 8 and invokes it at once; composition itself launches nothing.
            ContactItem(
                label = stringResource(R.string.about_contact_label),
                value = stringResource(R.string.about_contact_email),
                onClick = { IntentLauncher(context, 8)() },
            )

            Spacer(modifier = Modifier.height(6.dp))

            // Same pattern as the contact row above, with code 9.
            ContactItem(
                label = stringResource(R.string.about_website_label),
                value = stringResource(R.string.about_website_url),
                onClick = { IntentLauncher(context, 9)() },
            )

            Spacer(modifier = Modifier.height(20.dp))

            Text(
                text = stringResource(R.string.about_copyright),
                style = MaterialTheme.typography.bodySmall,
                color = colors.textOnPrimary.copy(alpha = 0.35f),
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.height(12.dp))

            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Center,
                modifier = Modifier.fillMaxWidth(),
            ) {
                // SettingsSelectAction(onNavigate, 8) is created during composition and serves as
                // the click handler, so this tap goes through the navigation callback instead of
                // the context.
                Text(
                    "用户协议",
                    modifier = Modifier.clickable(onClick = SettingsSelectAction(onNavigate, 8)),
                    style = MaterialTheme.typography.bodySmall,
                    color = colors.primary,
                )
                Text(
                    " | ",
                    style = MaterialTheme.typography.bodySmall,
                    color = colors.textOnPrimary.copy(alpha = 0.5f),
                )
                // Mirrors the first link with code 9; the separator between them has no click
                // handler.
                Text(
                    "隐私政策",
                    modifier = Modifier.clickable(onClick = SettingsSelectAction(onNavigate, 9)),
                    style = MaterialTheme.typography.bodySmall,
                    color = colors.primary,
                )
            }

            Spacer(modifier = Modifier.height(32.dp))
        }
    }
}
