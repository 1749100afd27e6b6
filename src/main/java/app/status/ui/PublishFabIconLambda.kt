/*
 * Composable icon content that draws the Add icon tinted with the theme's textOnPrimary colour,
 * with the status_publish_fab string as its content description for accessibility services.
 */
package app.status.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.alderex.R
import app.theme.AppThemeColors

/**
 * A class rather than an object because it holds the theme colours passed in.
 */
class PublishFabIconLambda(
    private val colorTheme: AppThemeColors,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val statusPublishFab = stringResource(R.string.status_publish_fab)
        Icon(
            Icons.Default.Add,
            contentDescription = statusPublishFab,
            tint = colorTheme.textOnPrimary,
        )
    }
}
