/*
 * Draws a centered, full-width logout row with an error-tinted icon beside a bold label. Tapping
 * it only sets the caller's toggle state to true; reacting to that flag and resetting it are left
 * to whoever owns the state.
 */
package app.profile.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors
import com.alderex.R

@Composable
fun LogoutRowContent(toggleState: MutableState<Boolean>, colors: AppThemeColors) {
    Box(
        Modifier
            .fillMaxWidth()
            .clickable { toggleState.value = true }
            .padding(vertical = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            // The icon has a null description and is decorative; the text beside it carries the
            // label for accessibility.
            Icon(Icons.AutoMirrored.Filled.Logout, null, Modifier.size(18.dp), tint = colors.statusError)
            Spacer(Modifier.width(6.dp))
            // Uses the same statusError color as the icon, so both read as one warning-colored
            // action.
            Text(stringResource(R.string.profile_logout), color = colors.statusError, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        }
    }
}
