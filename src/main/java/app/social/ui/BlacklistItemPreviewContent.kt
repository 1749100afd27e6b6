/*
 * Preview content that renders one BlacklistItemCard from a hard-coded sample item, inside a
 * padded, top-start column, with removal disabled and a no-op callback.
 */
package app.social.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.alderex.data.remote.model.BlacklistItem

@Composable
fun BlacklistItemPreviewContent() {
    // Sample values only: the avatar is null, and the date is a plain string passed as it stands
    // to the card.
    val item = BlacklistItem(
        userId = 1,
        nickname = "被拉黑的用户",
        avatarUrl = null,
        reason = "发布违规内容",
        createTime = "2024-01-15"
    )
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BlacklistItemCard(
            item = item,
            isRemoving = false,
            onRemove = {}
        )
    }
}
