/*
 * Wraps the drink-invite content in a 300dp-wide card with 20dp rounded corners and a 1dp border
 * in the divider colour. The card's layer is transformed by a RotationScaleLambda built from
 * offsetState. Every invite parameter passes unchanged to DrinkInviteCardContent, where the
 * colours are named theme.
 */
package app.status.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import app.profile.ui.RotationScaleLambda
import app.theme.AppThemeColors
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun DrinkInviteCardContent2(
    offsetState: State<Float>,
    colors: AppThemeColors,
    peerUserId: Long,
    myUserId: Long,
    nickname: String,
    avatarUrl: String?,
    vipLevel: Int,
    messageText: MutableState<String>,
    sending: MutableState<Boolean>,
    scope: CoroutineScope,
    onInvite: (Long, String) -> Unit,
    onInviteSent: () -> Unit
) {
    // Keyed on offsetState, so the same layer block is reused across recompositions and rebuilt
    // only when a different State object is passed in.
    val rotationScale = remember(offsetState) { RotationScaleLambda(offsetState, 1) }
    // The border comes after graphicsLayer, so it is drawn inside that layer and takes the same
    // transform as the card body. It uses the same 20dp shape as the card, so the outline follows
    // the rounded corners.
    Card(
        modifier = Modifier
            .width(300.dp)
            .graphicsLayer(rotationScale)
            .border(1.dp, colors.divider, RoundedCornerShape(20.dp)),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = colors.surface)
    ) {
        DrinkInviteCardContent(
            theme = colors,
            peerUserId = peerUserId,
            myUserId = myUserId,
            nickname = nickname,
            avatarUrl = avatarUrl,
            vipLevel = vipLevel,
            messageText = messageText,
            sending = sending,
            scope = scope,
            onInvite = onInvite,
            onInviteSent = onInviteSent
        )
    }
}
