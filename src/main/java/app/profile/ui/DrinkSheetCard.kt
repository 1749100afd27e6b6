/*
 * Renders an invitation card with a header row showing the viewed profile's avatar and nickname, a
 * centred heading, a single-line message field, a pill-shaped send button and a footnote. The card
 * keeps no state of its own. The field text comes in through nickname and edits go out through
 * onTextChanged. isSending is read but never written here: the caller owns it, and it switches the
 * button between a tappable label and a spinner. Taps reach onClick only while isSending is false,
 * so the caller decides when another send may start.
 */
package app.profile.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alderex.data.remote.model.ProfileViewerVO
import app.image.AvatarImage
import app.theme.AppThemeColors

/**
 * The ColumnScope receiver means the card can only be placed inside a Column. The align modifiers
 * below resolve against the inner Column's scope, not this receiver.
 */
@Composable
internal fun ColumnScope.DrinkSheetCard(
    palette: AppThemeColors,
    nickname: String,
    onTextChanged: (String) -> Unit,
    backgroundBrush: Brush,
    onClick: () -> Unit,
    profile: ProfileViewerVO,
    isSending: MutableState<Boolean>
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // isNullOrEmpty sends both a null and an empty URL to the placeholder circle, so
            // AvatarImage only ever receives a non-empty url.
            if (!profile.avatarUrl.isNullOrEmpty()) {
                AvatarImage(
                    url = profile.avatarUrl,
                    contentDescription = profile.nickname,
                    modifier = Modifier
                        .size(44.dp)
                        .clip(CircleShape)
                        .border(1.5.dp, palette.primary.copy(alpha = 0.6f), CircleShape),
                    contentScale = ContentScale.Crop
                )
            } else {
                // The placeholder copies the avatar's 44 dp size, circular clip and border, so the
                // header row keeps the same layout with or without a picture.
                Box(
                    modifier = Modifier
                        .size(44.dp)
                        .clip(CircleShape)
                        .background(palette.primary.copy(alpha = 0.12f))
                        .border(1.5.dp, palette.primary.copy(alpha = 0.6f), CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    Text(text = "👤", fontSize = 20.sp)
                }
            }
            Spacer(Modifier.width(10.dp))
            // weight(1f) gives the name all row width left after the 44 dp avatar and the 10 dp
            // gap. With maxLines = 1, long names are cut instead of wrapping. A null nickname
            // shows the fixed fallback label.
            Text(
                text = profile.nickname ?: "微熺用户",
                modifier = Modifier.weight(1f),
                color = palette.textPrimary,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1
            )
        }
        Spacer(Modifier.height(16.dp))

        // align(CenterHorizontally) overrides the Column's Start alignment for this heading only;
        // the footnote at the bottom does the same.
        Text(
            text = "约TA喝一杯 🍻",
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = palette.primary,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.height(14.dp))

        // This is a controlled field: it shows nickname exactly as passed. Typed characters appear
        // only after the caller feeds the new value from onTextChanged back into nickname. If the
        // caller ignores the callback, the field stays unchanged.
        OutlinedTextField(
            value = nickname,
            onValueChange = { onTextChanged(it) },
            modifier = Modifier
                .fillMaxWidth(),
            placeholder = { InviteMessagePlaceholder(palette) },
            singleLine = true,
            shape = RoundedCornerShape(12.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = palette.textPrimary,
                unfocusedTextColor = palette.textPrimary,
                focusedContainerColor = palette.primary.copy(alpha = 0.06f),
                unfocusedContainerColor = palette.primary.copy(alpha = 0.04f),
                cursorColor = palette.primary,
                focusedBorderColor = palette.primary,
                unfocusedBorderColor = palette.divider
            ),
            textStyle = TextStyle(color = palette.textPrimary, fontSize = 14.sp)
        )
        Spacer(Modifier.height(14.dp))
        // The 22 dp corner radius is half the 44 dp height, which gives fully round ends.
        // isSending.value is read during composition, so flipping the flag recomposes the card.
        // The background, clickability and content all follow that one flag. While it is true, the
        // gradient is replaced by a 45% alpha primary blend and clickable is disabled, so repeated
        // taps cannot call onClick again until the caller resets the flag.
        Box(
            modifier = Modifier.fillMaxWidth().height(44.dp).clip(RoundedCornerShape(22.dp))
                .background(
                    // Dimmed gradient while the invite is being sent
                    if (!isSending.value) backgroundBrush else
                        Brush.linearGradient(
                            listOf(
                                palette.primary.copy(alpha = 0.45f),
                                palette.primaryVariant.copy(alpha = 0.45f)
                            )
                        )
                )
                .clickable(enabled = !isSending.value) { onClick() },
            contentAlignment = Alignment.Center
        ) {
            // The spinner replaces the label while sending. At 18 dp it fits well inside the 44 dp
            // button, so the button keeps its size.
            if (isSending.value) {
                CircularProgressIndicator(
                    modifier = Modifier.size(18.dp),
                    color = palette.textOnPrimary,
                    strokeWidth = 2.dp
                )
            } else {
                Text(
                    text = "发送邀请",
                    color = palette.textOnPrimary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }

        Spacer(modifier = Modifier.height(10.dp))

        Text(
            text = "对方接受后将自动创建私聊",
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = palette.textSecondary.copy(alpha = 0.7f),
            fontSize = 12.sp
        )
    }
}
