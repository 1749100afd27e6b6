/*
 * Draws one cell of a lazy grid of likers: a circular avatar with a fallback glyph, a shortened
 * nickname, and an invite label when the viewer may contact that liker. The cell picks its liker
 * by index from the full list. It compares that liker's id with the current user's id twice: once
 * to highlight the viewer's own cell with a stronger amber ring, fill and name colour, and once to
 * stop the viewer from contacting themselves. Taps reach onLikerClick only when contact is
 * allowed.
 */
package app.status.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.image.AvatarImage
import app.ui.text.StringUtils2
import com.alderex.data.remote.model.LikerInfo

@Composable
internal fun LazyGridItemScope.LikerGridItemContent(
    likers: List<LikerInfo>, allowContact: Boolean, currentUserId: Long,
    onLikerClick: (LikerInfo) -> Unit, avatarSize: Dp, amberColor: androidx.compose.ui.graphics.Color,
    colors: app.theme.StatusDetailColors, index: Int
) {
    // Throws IndexOutOfBoundsException when index lies outside likers, so the caller's item count
    // must not exceed the list size.
    val liker = likers[index]
    val isSelf = liker.userId == currentUserId
    // Needs both allowContact and a different user, so the viewer's own cell is never contactable,
    // even when allowContact is true.
    val canContact = allowContact && liker.userId != currentUserId
    // clip comes before clickable, so the press ripple keeps the rounded corners; the click
    // modifier is only added to contactable cells.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(10.dp))
            .then(if (canContact) Modifier.clickable { onLikerClick(liker) } else Modifier)
            .padding(4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Own cell: a 2dp border at 85% alpha over a 15% fill; other cells: a 1.5dp border at 40%
        // over an 8% fill.
        Box(
            modifier = Modifier
                .size(avatarSize)
                .clip(CircleShape)
                .border(
                    if (isSelf) 2.dp else 1.5.dp,
                    if (isSelf) amberColor.copy(alpha = 0.85f) else amberColor.copy(alpha = 0.4f),
                    CircleShape,
                )
                .background(if (isSelf) amberColor.copy(alpha = 0.15f) else amberColor.copy(alpha = 0.08f)),
            contentAlignment = Alignment.Center
        ) {
            // A null or empty avatarUrl shows the glyph instead of loading an image.
            if (!liker.avatarUrl.isNullOrEmpty()) {
                AvatarImage(
                    url = liker.avatarUrl,
                    contentDescription = liker.nickname,
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop
                )
            } else {
                Text(text = "🍸", fontSize = 22.sp)
            }
        }
        Spacer(modifier = Modifier.height(4.dp))
        // The nickname passes through StringUtils2.truncate with 4 before layout; one line with
        // Ellipsis still cuts any text wider than the cell.
        Text(
            text = StringUtils2.truncate(4, liker.nickname),
            color = if (isSelf) amberColor else colors.textOnBg,
            fontSize = 10.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // Uses the same condition as the click, so the label appears only on cells that respond to
        // taps.
        if (canContact) {
            Text(
                text = "约酒",
                color = amberColor,
                fontSize = 9.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
