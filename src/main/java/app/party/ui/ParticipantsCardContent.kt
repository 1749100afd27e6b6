/*
 * Renders a party's participant card inside a column: a header with an icon, then either a summary
 * of the current participants or a bare zero count when the list is empty. In the non-empty case
 * it shows an overlapping strip of up to five avatars, a name summary, a filled/capacity line, one
 * ParticipantRow per participant and, when enabled, a section of PendingInviteeRow entries. All
 * data, colors and click handlers come in through the constructor and are only read, never
 * changed, while composing. The class is itself a three-argument function, so it can be handed
 * over as column content, and invoke forwards each call to the stored content lambda.
 */
package app.party.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import kotlin.jvm.internal.Lambda

import com.alderex.data.remote.model.PartyParticipantInfo
import com.alderex.data.remote.model.PendingInviteeInfo

import app.image.AvatarImage
import app.theme.AppThemeColors

/**
 * Extends Lambda with arity 3 to match the three parameters of the function type it also
 * implements, so an instance can stand in directly for a ColumnScope content block.
 */
class ParticipantsCardContent(
    val borderColor: Color,
    val participants: List<PartyParticipantInfo>,
    val maxParticipants: Int,
    val colors: AppThemeColors,
    val hasPendingInvitees: Boolean,
    val pendingInvitees: List<PendingInviteeInfo>,
    val avatarBackground: Brush,
    val avatarBorderColor: Color,
    val currentUserId: Long,
    val participantIds: Set<Long>,
    val onParticipantClick: (PartyParticipantInfo) -> Unit,
    val onParticipantAvatarClick: (PartyParticipantInfo) -> Unit,
    val pendingInviteeIds: Set<Long>,
    val onPendingInviteeClick: (PendingInviteeInfo) -> Unit
) : Lambda<Unit>(3), (ColumnScope, Composer, Int) -> Unit {

    // Card body; invoke runs it through its compiled (scope, composer, changed) form
    private val content: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, borderColor, RoundedCornerShape(16.dp))
                .padding(16.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(
                    modifier = Modifier
                        .size(42.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(avatarBackground),
                    contentAlignment = Alignment.Center
                ) {
                    Text(text = "👥", fontSize = 20.sp)
                }
                Spacer(modifier = Modifier.width(12.dp))
                Text(
                    text = "参与者",
                    color = colors.primary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
            }
            Spacer(modifier = Modifier.height(12.dp))
            if (participants.isNotEmpty()) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Only the first five participants get an avatar in the strip; the full list
                    // still appears in the rows below.
                    val shownParticipants = participants.take(5)
                    // overlapping avatars, earlier ones drawn on top
                    Box {
                        shownParticipants.forEachIndexed { index, participantInfo ->
                            val painter = rememberVectorPainter(Icons.Default.Person)
                            // Each avatar is shifted 22dp further right than the previous one, so
                            // 32dp avatars overlap by 10dp; zIndex is size minus index, so with
                            // five avatars index 0 gets 5 and is drawn above index 4, which gets
                            // 1.
                            AvatarImage(
                                url = participantInfo.avatar,
                                modifier = Modifier
                                    .offset(x = (index * 22).dp)
                                    .zIndex((shownParticipants.size - index).toFloat())
                                    .size(32.dp)
                                    .clip(CircleShape)
                                    .border(2.dp, avatarBorderColor, CircleShape),
                                placeholder = painter,
                                error = painter,
                                contentScale = ContentScale.Crop
                            )
                        }
                        // offset does not change the measured size of the Box, so without this
                        // spacer the Box would be only 32dp wide and the following text would sit
                        // over the avatars; for five avatars the width is 4 * 22 + 32 = 120dp,
                        // which is where the last avatar ends.
                        Spacer(modifier = Modifier.width(((shownParticipants.size - 1) * 22 + 32).dp))
                    }
                    Spacer(modifier = Modifier.width(10.dp))
                    // The list is non-empty in this branch, so the elvis fallback only matters
                    // when the first participant's nickname itself is null.
                    val nickname = participants.firstOrNull()?.nickname ?: ""
                    // Since the list is non-empty here, this case means two or more people: with
                    // three participants whose first nickname is Ann the text is "Ann等3人", while a
                    // single participant shows just the nickname.
                    val summary = if (participants.size != 1) {
                        nickname + "等" + participants.size + "人"
                    } else {
                        nickname
                    }
                    Text(
                        text = summary,
                        color = colors.textPrimary,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                Spacer(modifier = Modifier.height(6.dp))
                // Count against capacity, for example 3 participants with maxParticipants 8 gives
                // "3 / 8 人"; nothing checks whether the size exceeds the maximum.
                Text(
                    text = participants.size.toString() + " / " + maxParticipants + " 人",
                    color = colors.textSecondary,
                    fontSize = 13.sp
                )
                Spacer(modifier = Modifier.height(12.dp))
                HorizontalDivider(color = borderColor)
                Spacer(modifier = Modifier.height(4.dp))
                Column(verticalArrangement = Arrangement.spacedBy(0.dp)) {
                    // Iterates every participant, not just the five shown in the avatar strip;
                    // each row's click lambdas capture that row's own participant.
                    for (participantInfo2 in participants) {
                        // Both flags are worked out per row, from a userId comparison and a set
                        // lookup, before they are passed to ParticipantRow.
                        val isCurrentUser = participantInfo2.userId == currentUserId
                        val isContained = participantIds.contains(participantInfo2.userId)
                        ParticipantRow(
                            participantInfo2,
                            isCurrentUser,
                            isContained,
                            { onParticipantClick(participantInfo2) },
                            { onParticipantAvatarClick(participantInfo2) },
                            colors,
                            avatarBackground,
                            currentUserId
                        )
                    }
                }
                // The pending section needs both the flag and a non-empty list, so a true flag
                // with no invitees draws nothing, not even the divider.
                if (hasPendingInvitees && !pendingInvitees.isEmpty()) {
                    Spacer(modifier = Modifier.height(8.dp))
                    HorizontalDivider(color = borderColor)
                    Spacer(modifier = Modifier.height(8.dp))
                    // The header count uses the full pendingInvitees size, so it always equals the
                    // number of rows drawn below.
                    Text(
                        text = "待回复 (" + pendingInvitees.size + ")",
                        color = colors.primary.copy(alpha = 0.7f),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Column(verticalArrangement = Arrangement.spacedBy(0.dp)) {
                        for (pendingInviteeInfo in pendingInvitees) {
                            // Set membership is checked per invitee and passed to the row together
                            // with a click lambda bound to that invitee.
                            val isContained2 = pendingInviteeIds.contains(pendingInviteeInfo.userId)
                            PendingInviteeRow(
                                pendingInviteeInfo,
                                isContained2,
                                { onPendingInviteeClick(pendingInviteeInfo) }
                            )
                        }
                    }
                }
            } else {
                // When there are no participants only this zero count is shown, so pending
                // invitees are not displayed even when hasPendingInvitees is true.
                Text(
                    text = "0 / " + maxParticipants + " 人",
                    color = colors.textSecondary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }

    /**
     * Receives the column scope, the composer and the changed bits, and passes all three to the
     * content lambda through an unchecked cast to the same three-argument function type.
     */
    override fun invoke(target: ColumnScope, composer: Composer, changed: Int) {
        @Suppress("UNCHECKED_CAST")
        (content as (ColumnScope, Composer, Int) -> Unit).invoke(target, composer, changed)
    }
}
