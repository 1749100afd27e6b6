package app.party.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.theme.AppThemeColors

/** Back arrow of the venue picker's top bar (AppBarSlot 21), on the primary-coloured bar as its title. */
class VenuePickerBackIcon(private val colors: AppThemeColors) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回", tint = colors.textOnPrimary)
    }
}
