/*
 * Draws the back arrow, mirrored automatically in right-to-left layouts, tinted with the theme's
 * textOnPrimary colour and labelled with the back string for accessibility services.
 */
package app.party.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme.AppThemeColors
import com.alderex.R

internal class PartyDetailBackButtonLambda(private val theme: AppThemeColors) {

    @Composable
    operator fun invoke() {

        Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = stringResource(R.string.back),
                tint = theme.textOnPrimary
        )
    }
}
