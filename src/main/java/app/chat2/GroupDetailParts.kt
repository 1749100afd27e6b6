/*
 * Small Compose pieces for the group detail screen: the header card row, the announcement edit
 * icon, the top bar's group-name title and a shared edit icon for the rename button. They take
 * colors and callbacks as arguments and hold no state of their own, so what they show depends only
 * on the values the caller passes.
 */
package app.chat2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors
import app.ui.components.AvatarImage
import com.alderex.data.remote.model.GroupDetailResponse

/**
 * GroupInfoHeader's card content: the group's avatar (its tap runs [onHeaderClick], the owner's avatar pick), name,
 * member count against the cap, owner, the burn-after-reading kind ([isBurnGroup]) and, while [isUploading], the
 * upload; [onViewInfo] on the name.
 */
@Composable
internal fun GroupInfoHeaderContent(
    colors: AppThemeColors,
    name: String,
    avatarUrl: String?,
    subtitle: String,
    ownerName: String,
    isOnline: Boolean,
    showOnlineDot: Boolean,
    showVerified: Boolean,
    onHeaderClick: () -> Unit,
    onViewInfo: () -> Unit,
) {
    // These parameters mean something other than their names suggest: isOnline carries the
    // burn-after-reading flag and showVerified carries the avatar-upload flag. They are renamed
    // here for the lines below.
    val isBurnGroup = isOnline
    val isUploading = showVerified
    Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        // showOnlineDot turns the avatar's click on or off. clickable comes before padding, so the
        // 12 dp gap at the end also responds to the tap.
        AvatarImage(avatarUrl, 56.dp, Modifier.clickable(showOnlineDot, onClick = onHeaderClick).semantics { contentDescription = "群头像" }.padding(end = 12.dp))
        Column(Modifier.weight(1f)) {
            // Only the name text runs onViewInfo; the subtitle and owner lines do not respond to
            // taps.
            Text(name, Modifier.clickable(onClick = onViewInfo), fontSize = 18.sp, fontWeight = FontWeight.SemiBold, color = colors.textPrimary)
            Text(subtitle, color = colors.textSecondary, fontSize = 13.sp)
            // An empty owner name drops the line entirely instead of showing a bare label.
            if (ownerName.isNotEmpty()) Text("群主：$ownerName", color = colors.textSecondary, fontSize = 13.sp)
            if (isBurnGroup) Text("阅后即焚群：消息阅读后自动销毁", color = colors.statusError, fontSize = 13.sp)
            if (isUploading) Text("头像上传中...", color = colors.textSecondary, fontSize = 12.sp)
        }
    }
}

/** GroupAnnouncementCard's edit button's icon. */
@Composable
internal fun GroupAnnouncementEditIcon(colors: AppThemeColors) =
    Icon(Icons.Default.Edit, "编辑群公告", Modifier.size(18.dp), tint = colors.textSecondary)

/** GroupTopAppBarContent's title: the group's name. */
@Composable
internal fun GroupOwnerHeader(response: GroupDetailResponse) =
    Text(response.name, style = MaterialTheme.typography.titleMedium, maxLines = 1)

/** GroupDetailSlot's top-bar button content: the owner's rename. */
object GroupDetailSingletons {
    // Kept in an object so the same lambda instance is passed on every use.
    val iconButtonContent: @Composable () -> Unit = { Icon(Icons.Default.Edit, "修改群名称") }
}
