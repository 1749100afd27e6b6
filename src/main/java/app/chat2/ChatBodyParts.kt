package app.chat2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors
import app.theme.WhereDrunkColors
import com.alderex.data.remote.model.GroupPartyItem

// Pieces of the chat body (ChatScreenContent3) that no file held, written from its calls.

/** A group's pending or running party above the messages; a tap opens its detail, × hides the banner. */
@Composable
fun GroupActivePartyBanner(party: GroupPartyItem?, onPartyClick: (String) -> Unit, onDismiss: () -> Unit) {
    val colors = WhereDrunkColors.LocalThemeColors.current
    AnimatedVisibility(visible = party != null) {
        GroupActivePartyBannerContent(party, colors, { onPartyClick("party_detail/${it.id}") }, onDismiss)(this)
    }
}

/** The @ button: the list goes to my newest unread mention. */
@Composable
fun MentionJumpButton(colors: AppThemeColors, onClick: () -> Unit) {
    Surface(onClick = onClick, shape = CircleShape, color = colors.primary, shadowElevation = 4.dp) {
        Box(Modifier.size(40.dp), contentAlignment = Alignment.Center) {
            Text("@", color = colors.textOnPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        }
    }
}
