/*
 * Builds the content lambda for one list or grid item: given an untyped list, a click callback and
 * a type code, it returns a composable lambda over an unused Any receiver that takes an index. The
 * lambda casts items[index] to the class the code expects, draws the matching emoji cell, row or
 * card, and passes that same object to onClick. Only the type code ties the list's element class
 * to the branch, so a mismatch fails at the cast.
 */
package app.chat2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.status.ui.ConversationShareRow
import app.status.ui.FriendShareRow
import app.social.ui.UserResultItem
import app.vip.ui.OrderCard
import myparty.HistoryPartyCard
import myparty.MyCreatedPartyCard
import myparty.ParticipatingPartyCard
import com.alderex.data.local.entity.ConversationEntity
import com.alderex.data.remote.model.FriendInfo
import com.alderex.data.remote.model.HistoryPartyInfo
import com.alderex.data.remote.model.MyCreatedPartyInfo
import com.alderex.data.remote.model.OrderItem
import com.alderex.data.remote.model.ParticipatingPartyInfo
import com.alderex.data.remote.model.SearchUserResult

// Item content shared by lazy lists and grids; [type] selects which row is drawn for items[index].
// Types 0 and 5 are grid cells (the receiver is a grid item scope), the rest are list rows.
internal fun `ListItemContent`(
    items: List<*>,
    onClick: (Any) -> Unit,
    type: Int,
): @Composable Any.(Int) -> Unit = { index ->
    when (type) {
        0 -> {
            // A non-String element throws ClassCastException here, and an index outside the list
            // throws from the list itself, before anything is drawn.
            val emoji = items[index] as String
            // clip comes before clickable, so the press feedback drawn by clickable is cut to the
            // 6dp rounded corners of the 40dp cell.
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .clickable { onClick(emoji) },
                contentAlignment = Alignment.Center,
            ) {
                // A 28sp glyph centred in a 40dp box.
                Text(text = emoji, fontSize = 28.sp, textAlign = TextAlign.Center)
            }
        }
        5 -> {
            val emoji = items[index] as String
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .clickable { onClick(emoji) },
                contentAlignment = Alignment.Center,
            ) {
                // Type 5 differs from type 0 only in the 24sp font size.
                Text(text = emoji, fontSize = 24.sp, textAlign = TextAlign.Center)
            }
        }
        6 -> {
            val conv = items[index] as ConversationEntity
            ConversationShareRow(conv, onClick = { onClick(conv) })
        }
        7 -> {
            val friend = items[index] as FriendInfo
            FriendShareRow(friend, onClick = { onClick(friend) })
        }
        4 -> {
            val result = items[index] as SearchUserResult
            // The item reaches onClick only through the send-request action, not through a plain
            // tap on the row.
            UserResultItem(result, onSendRequest = { onClick(result) })
        }
        8 -> {
            val conv = items[index] as ConversationEntity
            // Type 8 draws exactly what type 6 draws, and the conversation entity itself is what
            // reaches onClick.
            ConversationShareRow(conv, onClick = { onClick(conv) })
        }
        1 -> {
            val party = items[index] as HistoryPartyInfo
            HistoryPartyCard(party, onClick = { onClick(party) })
        }
        2 -> {
            val party = items[index] as MyCreatedPartyInfo
            MyCreatedPartyCard(party, onClick = { onClick(party) })
        }
        3 -> {
            val party = items[index] as ParticipatingPartyInfo
            ParticipatingPartyCard(party, onClick = { onClick(party) })
        }
        else -> {
            val order = items[index] as OrderItem
            OrderCard(order, onClick = { onClick(order) })
        }
    }
}
