/*
 * Draws a back-arrow icon, tinted with the theme's primary text colour and labelled with the
 * localized back string; the auto-mirrored arrow flips in right-to-left layouts.
 */
package app.chat2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.alderex.R
import app.theme.AppThemeColors

@Composable
fun ChatBackIconContent(theme: AppThemeColors) {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = stringResource(R.string.back),
        tint = theme.textPrimary
    )
}
