/*
 * Lets the user pick a friend or group chat to send a location to. ShareLocationPickerScreen reads
 * the groups and friends lists from ShareLocationPickerViewModel's state flow and lists them under
 * section headers, below the place's name and address. Tapping a row only marks it as pending, and
 * a confirm dialog then calls shareToFriend or shareToGroup with the coordinates, name and
 * address. The view model's events flow ends the screen: each event shows a toast and then calls
 * onDismiss. ShareFriendPickerItem, ShareGroupPickerItem and ShareSectionHeader draw the rows and
 * headers with theme colors from LocalThemeColors.
 */
package app.favorites

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.alderex.data.remote.model.ConversationInfo
import com.alderex.data.remote.model.FriendInfo
import com.alderex.ui.myfavorites.ShareLocationPickerViewModel
import app.theme.WhereDrunkColors.LocalThemeColors

/** 分享位置的联系人选择页 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShareLocationPickerScreen(
    latitude: Double,
    longitude: Double,
    name: String,
    address: String,
    onDismiss: () -> Unit = {},
    viewModel: ShareLocationPickerViewModel = viewModel()
) {
    // collectAsState recomposes the list whenever the view model emits a new state, so the
    // sections below always reflect the latest groups and friends lists.
    val uiState by viewModel.uiStateFlow.collectAsState()
    val context = LocalContext.current
    val colors = LocalThemeColors.current

    // Keyed on Unit, the effect starts once when the screen enters composition and keeps
    // collecting until it leaves. Every event, success or failure, ends in onDismiss. A ShowError
    // event toasts its own message, and any other event toasts the fixed location-shared text.
    LaunchedEffect(Unit) {
        viewModel.events.collect { message ->
            Toast.makeText(context, if (message is ShowError) message.message else "地点已分享", Toast.LENGTH_SHORT).show()
            onDismiss()
        }
    }

    // 待确认分享的好友 / 群聊
    var selectedFriend by remember { mutableStateOf<FriendInfo?>(null) }
    // These hold the contact waiting for confirmation. A non-null value shows the matching dialog
    // below, and it is reset to null on confirm, on cancel or on an outside dismiss.
    var selectedGroup by remember { mutableStateOf<ConversationInfo?>(null) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = "分享位置") },
                navigationIcon = {
                    IconButton(onClick = onDismiss) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                }
            )
        },
        content = { innerPadding ->
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
            ) {
                // The first item is always present and shows the place being shared, whatever the
                // contact lists hold.
                item {
                    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                        Text(
                            text = name,
                            color = colors.textPrimary,
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.bodyLarge
                        )
                        Text(
                            text = address,
                            color = colors.textSecondary,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
                // A section and its header are emitted only when its list has entries, so an empty
                // list leaves no bare header. Groups are always listed before friends.
                if (uiState.groups.isNotEmpty()) {
                    item { ShareSectionHeader("群聊") }
                    // Row clicks only set the pending selection, and nothing is sent until the
                    // dialog's confirm button is pressed.
                    items(uiState.groups) { group ->
                        ShareGroupPickerItem(group) { selectedGroup = group }
                    }
                }
                if (uiState.friends.isNotEmpty()) {
                    item { ShareSectionHeader("好友") }
                    items(uiState.friends) { friend ->
                        ShareFriendPickerItem(friend) { selectedFriend = friend }
                    }
                }
            }
        }
    )

    // Confirming calls shareToFriend and clears the selection at once, which closes the dialog.
    // The screen itself closes only when the view model emits an event and the collector above
    // calls onDismiss.
    selectedFriend?.let { friend ->
        androidx.compose.material3.AlertDialog(
            onDismissRequest = { selectedFriend = null },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.shareToFriend(friend, latitude, longitude, name, address)
                    selectedFriend = null
                }) {
                    Text(text = "发送", color = colors.primary)
                }
            },
            dismissButton = {
                TextButton(onClick = { selectedFriend = null }) {
                    Text(text = "取消")
                }
            },
            title = { Text(text = "分享给好友") },
            text = { Text(text = "将「$name」分享给 ${friend.displayName}") }
        )
    }

    // This works like the friend dialog, but it sends through shareToGroup and names the target by
    // targetNickname.
    selectedGroup?.let { group ->
        AlertDialog(
            onDismissRequest = { selectedGroup = null },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.shareToGroup(group, latitude, longitude, name, address)
                    selectedGroup = null
                }) {
                    Text(text = "发送", color = colors.primary)
                }
            },
            dismissButton = {
                TextButton(onClick = { selectedGroup = null }) {
                    Text(text = "取消")
                }
            },
            title = { Text(text = "分享到群聊") },
            text = { Text(text = "将「$name」分享到 ${group.targetNickname}") }
        )
    }
}



// ── 分享联系人条目 ────────────────────────────────────────────────────────────────
@Composable
fun ShareFriendPickerItem(
    friend: FriendInfo,
    onClick: () -> Unit
) {
    // Each row is fully clickable across its width, and the 11.dp vertical padding around the
    // 48.dp avatar sets the row height.
    val colors = LocalThemeColors.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 11.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When the avatar URL is null, a lightly tinted primary circle shows the first character
        // of displayName in its place.
        if (friend.avatarUrl != null) {
            AsyncImage(
                model = friend.avatarUrl,
                contentDescription = null,
                modifier = Modifier.size(48.dp).clip(CircleShape)
            )
        } else {
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .clip(CircleShape)
                    .background(colors.primary.copy(alpha = 0.15f)),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = friend.displayName.take(1),
                    color = colors.primary,
                    style = MaterialTheme.typography.titleMedium
                )
            }
        }
        Spacer(Modifier.width(12.dp))
        // The name is on the first line and the level name is on a second, faded line.
        Column(
            horizontalAlignment = androidx.compose.ui.Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = friend.displayName,
                color = colors.textPrimary,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.bodyLarge
            )

            // levelName is drawn at 45% alpha of the secondary text color, which keeps it visually
            // below the name.
            Text(
                text = friend.levelName,
                color = colors.textSecondary.copy(alpha = 0.45f),
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

// ── 群聊条目 ───────────────────────────────────────────────────────────────────
@Composable
fun ShareGroupPickerItem(
    info: ConversationInfo,
    onClick: () -> Unit
) {
    val colors = LocalThemeColors.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 11.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Group avatars are clipped to a rounded square rather than a circle, which sets them
        // apart from friend rows. When targetAvatar is null, a generic group icon on cardBg is
        // shown instead.
        if (info.targetAvatar != null) {
            AsyncImage(
                model = info.targetAvatar,
                contentDescription = null,
                modifier = Modifier.size(48.dp).clip(RoundedCornerShape(12.dp))
            )
        } else {
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(colors.cardBg),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    Icons.Default.Groups,
                    contentDescription = null,
                    tint = colors.textSecondary,
                    modifier = Modifier.size(28.dp)
                )
            }
        }
        Spacer(Modifier.width(12.dp))
        Column(
            horizontalAlignment = androidx.compose.ui.Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = info.targetNickname,
                color = colors.textPrimary,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.bodyLarge
            )
            // The fixed group-chat label sits in the same faded slot that friend rows use for
            // levelName.
            Text(
                text = "群聊",
                color = colors.textSecondary.copy(alpha = 0.45f),
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

// ── 分组标题 ────────────────────────────────────────────────────────────────────
@Composable
fun ShareSectionHeader(name: String) {
    val colors = LocalThemeColors.current
    // The header spans the full width on a faint cardBg strip. Its larger top padding than bottom
    // padding separates it from the previous section and keeps it close to its own rows.
    Text(
        text = name,
        color = colors.primary,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.labelLarge,
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.cardBg.copy(alpha = 0.3f))
            .padding(start = 16.dp, end = 16.dp, top = 10.dp, bottom = 4.dp)
    )
}
