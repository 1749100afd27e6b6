/*
 * Shows a full-width banner that expands in when isOnline turns false and stays up while offline.
 * When the connection returns after that, it switches to a success colour and recovery text, then
 * collapses after 2000 ms. Four remembered state values carry the banner between recompositions.
 * The LaunchedEffect writes them, and the AnimatedVisibility reads them.
 */
package app.compose.widgets

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.WhereDrunkColors
import kotlinx.coroutines.delay

@Composable
fun NetworkStatusBanner(isOnline: Boolean) {
    val colors = WhereDrunkColors.LocalThemeColors.current
    var shouldShow by remember { mutableStateOf(false) }
    // Set only while an offline banner has been raised. Going online at first composition, or
    // without a prior disconnect, takes the silent else branch.
    var showingOfflineBanner by remember { mutableStateOf(false) }
    var bannerText by remember { mutableStateOf("") }
    // True selects statusSuccess and false selects statusError.
    var bannerColor by remember { mutableStateOf(false) }
    
    // Keyed on isOnline, so each change cancels the running effect. If the connection drops again
    // during the 2000 ms delay, the shouldShow = false after it never runs.
    LaunchedEffect(isOnline) {
        if (!isOnline) {
            showingOfflineBanner = true
            bannerColor = false
            bannerText = "网络连接已断开"
            shouldShow = true
        } else if (showingOfflineBanner) {
            bannerColor = true
            bannerText = "网络已恢复"
            showingOfflineBanner = false
            
            // Auto-dismiss after 2 seconds
            delay(2000)
            // bannerText is not cleared, so the shrink animation still shows the recovery text.
            shouldShow = false
        } else {
            // This also hides any banner left over when the composable first appears online.
            shouldShow = false
        }
    }
    
    AnimatedVisibility(
        visible = shouldShow,
        enter = expandVertically() + fadeIn(),
        exit = shrinkVertically() + fadeOut()
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    if (bannerColor)
                        colors.statusSuccess
                    else
                        colors.statusError
                )
                .padding(horizontal = 16.dp, vertical = 6.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = bannerText,
                color = colors.textOnPrimary,
                fontSize = 12.sp
            )
        }
    }
}
