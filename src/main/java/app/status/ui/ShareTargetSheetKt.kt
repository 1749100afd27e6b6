/*
 * Builds a Compose bottom sheet for picking where to share something: a conversation, a friend, or
 * an optional WeChat friend or Moments entry. ShareTargetSheet collects uiState from
 * ShareTargetViewModel, calls init when it enters composition, and passes state and callbacks to
 * ShareTargetSheetContent, which shows the list for the selected tab and switches tabs through
 * viewModel.selectTab. Tapping a row does not share at once: it stores the item in one of two
 * pending state holders. A non-null pending value shows a ConfirmShareDialog, and only its confirm
 * action calls the caller's onSelectConversation or onSelectUser and then clears the pending
 * value. The row, tab, loading and empty composables take their colors from the theme composition
 * local.
 */
package app.status.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.theme.AppThemeColors
import app.theme.WhereDrunkColors as AppColors
import coil.compose.AsyncImage
import com.alderex.data.local.entity.ConversationEntity
import com.alderex.data.remote.model.FriendInfo
import com.alderex.ui.status.ShareTargetViewModel

/**
 * Shows a confirmation alert whose body is the given text. The buttons are plain clickable Text,
 * so the tap area is just the text bounds. The dialog never hides itself; onConfirm, onDismiss and
 * onDismissRequest (back press or outside tap) only run the callbacks, so the caller must clear
 * whatever state makes it appear.
 */
@Composable
fun ConfirmShareDialog(
    text: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Colors come from the enclosing theme provider, so the dialog follows the same palette as the
    // sheet behind it.
    val theme = AppColors.LocalThemeColors.current

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Text(
                text = "确定",
                color = theme.primary,
                modifier = Modifier.clickable(onClick = onConfirm),
            )
        },
        dismissButton = {
            Text(
                text = "取消",
                color = theme.textSecondary,
                modifier = Modifier.clickable(onClick = onDismiss),
            )
        },
        title = {
            Text("确认分享", color = theme.textPrimary, fontWeight = FontWeight.SemiBold)
        },
        text = {
            Text(text, color = theme.textPrimary)
        },
        containerColor = theme.background,
    )
}

/**
 * A fixed 200dp area with a centered spinner, shown while a tab's data is loading. The 360dp list
 * that replaces it is taller, so the sheet grows once loading ends.
 */
@Composable
internal fun LoadingBox() {
    val theme = AppColors.LocalThemeColors.current
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(200.dp),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(32.dp),
            color = theme.primary,
        )
    }
}

/**
 * Has the same 200dp footprint as LoadingBox, so going from loading to empty does not change the
 * sheet height; text is the message chosen by the caller.
 */
@Composable
internal fun EmptyBox(text: String) {
    val theme = AppColors.LocalThemeColors.current
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(200.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(text, color = theme.textSecondary, fontSize = 14.sp)
    }
}

/**
 * A vertical tile with the icon inside a circle tinted with primary at 12% alpha and the label
 * below; the whole tile is one tap target.
 */
@Composable
internal fun WechatShareItem(
    icon: String,
    label: String,
    theme: AppThemeColors,
    onClick: () -> Unit,
) {
    // Modifier order matters here: clip comes before clickable so the ripple stays inside the
    // rounded corners, and padding comes after clickable so the padded area is still part of the
    // touch target.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .size(48.dp)
                .clip(CircleShape)
                .background(theme.primary.copy(alpha = 0.12f)),
            contentAlignment = Alignment.Center,
        ) {
            Text(icon, fontSize = 22.sp)
        }
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            label,
            color = theme.textSecondary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

/**
 * One tab in the tab row. Text color and underline color animate over 250ms when selected changes,
 * while font weight switches at once.
 */
@Composable
internal fun ShareTabItem(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val theme = AppColors.LocalThemeColors.current
    val textColor by animateColorAsState(
        targetValue = if (selected) theme.primary else theme.textSecondary,
        animationSpec = tween(250),
        label = "tab_text_color",
    )
    // An unselected tab fades its indicator to transparent instead of removing it, so every tab
    // keeps the same 2dp bar and the same height.
    val indicatorColor by animateColorAsState(
        targetValue = if (selected) theme.primary else Color.Transparent,
        animationSpec = tween(250),
        label = "tab_indicator_color",
    )

    Column(
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(vertical = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = text,
            color = textColor,
            fontSize = 14.sp,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
        )
        Spacer(modifier = Modifier.height(6.dp))
        // The 24dp by 2dp underline is always laid out; only its color shows whether the tab is
        // selected.
        Box(
            modifier = Modifier
                .width(24.dp)
                .height(2.dp)
                .clip(RoundedCornerShape(1.dp))
                .background(indicatorColor),
        )
    }
}

/**
 * 通用分享目标选择 Sheet。
 *
 * 两个标签：「会话」（所有会话，带最后消息预览）和「酒友」（所有好友）。
 * 选人并确认后通过 onSelectConversation / onSelectUser 回调。
 *
 * @param onWechatShare 可选，微信好友行回调
 * @param onMomentsShare 可选，朋友圈行回调
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShareTargetSheet(
    onDismiss: () -> Unit,
    onSelectConversation: (ConversationEntity) -> Unit,
    onSelectUser: (FriendInfo) -> Unit,
    onWechatShare: (() -> Unit)? = null,
    onMomentsShare: (() -> Unit)? = null,
    viewModel: ShareTargetViewModel = viewModel(),
) {
    // skipPartiallyExpanded = true makes the sheet open straight to full height rather than
    // stopping halfway.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Recomposes the sheet whenever the view model's state flow emits a new ShareTargetUiState.
    val uiState by viewModel.uiState.collectAsState()
    val theme = AppColors.LocalThemeColors.current

    // A non-null value here or in pendingUser shows the matching confirm dialog below. These use
    // remember rather than rememberSaveable, so a pending choice is lost if the activity is
    // recreated.
    var pendingConversation by remember { mutableStateOf<ConversationEntity?>(null) }
    var pendingUser by remember { mutableStateOf<FriendInfo?>(null) }

    // Keyed on Unit, so init runs once each time the sheet enters composition and not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.init()
    }

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = theme.background,
        shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
    ) {
        // The content gets lambdas that only set pending state; nothing reaches the caller's
        // select callbacks until the user confirms.
        ShareTargetSheetContent(
            theme = theme,
            uiState = uiState,
            viewModel = viewModel,
            onPendingConversation = { pendingConversation = it },
            onPendingUser = { pendingUser = it },
            onWechatShare = onWechatShare,
            onMomentsShare = onMomentsShare,
            onDismiss = onDismiss,
        )
    }

    // 确认对话框 —— 会话
    pendingConversation?.let { conversation ->
        val displayName = if (conversation.type == "GROUP") {
            // An empty targetNickname falls back to a generic label chosen by type: a conversation
            // with type "GROUP" and nickname "" shows "群聊", any other type shows "对方".
            conversation.targetNickname.ifEmpty { "群聊" }
        } else {
            conversation.targetNickname.ifEmpty { "对方" }
        }
        // Confirm calls the caller first and then clears the pending value, which removes the
        // dialog. The sheet itself stays open unless the caller's callback dismisses it.
        ConfirmShareDialog(
            text = displayName,
            onConfirm = {
                onSelectConversation(conversation)
                pendingConversation = null
            },
            onDismiss = { pendingConversation = null },
        )
    }

    // 确认对话框 —— 酒友
    pendingUser?.let { user ->
        ConfirmShareDialog(
            text = user.remark?.takeIf { it.isNotEmpty() } ?: user.nickname,
            onConfirm = {
                onSelectUser(user)
                pendingUser = null
            },
            onDismiss = { pendingUser = null },
        )
    }
}

/**
 * Lays out the header, the tab row, the list for uiState.selectedTab and the optional WeChat row
 * from top to bottom. The selected tab lives in the view model's state, not in local Compose
 * state, so selectTab must be called for a tap to change tabs.
 */
@Composable
private fun ShareTargetSheetContent(
    theme: AppThemeColors,
    uiState: app.status.ui.ShareTargetUiState,
    viewModel: ShareTargetViewModel,
    onPendingConversation: (ConversationEntity) -> Unit,
    onPendingUser: (FriendInfo) -> Unit,
    onWechatShare: (() -> Unit)?,
    onMomentsShare: (() -> Unit)?,
    onDismiss: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // 标题栏
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
        ) {
            // The cancel text calls onDismiss directly, with no confirmation, just like a swipe or
            // outside tap on the sheet.
            Text(
                text = "取消",
                color = theme.textSecondary,
                modifier = Modifier.clickable(onClick = onDismiss),
            )
            // The two weighted spacers share the free width equally, and the fixed 36dp spacer on
            // the right offsets the cancel text on the left, moving the title toward the middle.
            Spacer(modifier = Modifier.weight(1f))
            Text("选择分享目标", color = theme.textPrimary, fontWeight = FontWeight.SemiBold)
            Spacer(modifier = Modifier.weight(1f))
            Spacer(modifier = Modifier.width(36.dp))
        }
        // A 0.5dp hairline separates the header from the tabs; the line under the tabs is 1dp.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.5.dp)
                .background(theme.divider),
        )

        // 标签切换
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Each tab has weight(1f), so the two tabs split the row width equally whatever their
            // label lengths.
            ShareTabItem(
                text = "会话",
                selected = uiState.selectedTab == ChatTab.CONVERSATIONS,
                onClick = { viewModel.selectTab(ChatTab.CONVERSATIONS) },
                modifier = Modifier.weight(1f),
            )
            ShareTabItem(
                text = "酒友",
                selected = uiState.selectedTab == ChatTab.FRIENDS,
                onClick = { viewModel.selectTab(ChatTab.FRIENDS) },
                modifier = Modifier.weight(1f),
            )
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(theme.divider),
        )

        // 列表内容（固定高度，可滚动）
        when (uiState.selectedTab) {
            // The conversations tab uses isLoadingConversations, so its spinner is independent of
            // the friends loading flag.
            ChatTab.CONVERSATIONS -> {
                val isLoading = uiState.isLoadingConversations
                val list = if (uiState.searchText.isEmpty()) uiState.filteredConversations else uiState.filteredConversations

                ConversationTabContent(
                    isLoading = isLoading,
                    conversations = list,
                    searchText = uiState.searchText,
                    onSelect = { conversation -> onPendingConversation(conversation) },
                )
            }
            // The friends tab uses isLoadingFriends and gets both filteredConversations and
            // filteredFriends, so its list shows conversation rows followed by friend rows.
            ChatTab.FRIENDS -> {
                FriendTabContent(
                    isLoading = uiState.isLoadingFriends,
                    conversations = uiState.filteredConversations,
                    friends = uiState.filteredFriends,
                    searchText = uiState.searchText,
                    onSelectConversation = { onPendingConversation(it) },
                    onSelectFriend = { onPendingUser(it) },
                )
            }
        }

        // 微信分享行（可选）
        if (onWechatShare != null || onMomentsShare != null) {
            // The row appears when at least one WeChat callback is supplied. WechatShareRow then
            // shows only the items whose callback is non-null.
            WechatShareRow(
                onWechatFriend = onWechatShare,
                onMoments = onMomentsShare,
            )
        }
    }
}

@Composable
private fun ShareTabRow(
    tab: ChatTab,
    onTabSelected: (ChatTab) -> Unit,
) {
    val theme = AppColors.LocalThemeColors.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.Top,
    ) {
        ShareTabItem(
            text = "会话",
            selected = tab == ChatTab.CONVERSATIONS,
            onClick = { onTabSelected(ChatTab.CONVERSATIONS) },
            modifier = Modifier.weight(1f),
        )
        ShareTabItem(
            text = "酒友",
            selected = tab == ChatTab.FRIENDS,
            onClick = { onTabSelected(ChatTab.FRIENDS) },
            modifier = Modifier.weight(1f),
        )
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(theme.divider),
    )
}

/**
 * Draws a hairline, then a row of WeChat share tiles. With SpaceEvenly, a single tile sits
 * centered and two tiles split the width into equal gaps.
 */
@Composable
private fun WechatShareRow(
    onWechatFriend: (() -> Unit)?,
    onMoments: (() -> Unit)?,
) {
    val theme = AppColors.LocalThemeColors.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.5.dp)
                .background(theme.divider),
        )
        Spacer(modifier = Modifier.height(12.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top,
        ) {
            // Each tile is added only when its callback exists, so passing only onMomentsShare
            // shows just the Moments tile.
            if (onWechatFriend != null) {
                WechatShareItem(
                    icon = "\uD83D\uDCAC", // speech balloon
                    label = "微信好友",
                    theme = theme,
                    onClick = onWechatFriend,
                )
            }
            if (onMoments != null) {
                WechatShareItem(
                    icon = "\uD83C\uDF1F", // glowing star
                    label = "朋友圈",
                    theme = theme,
                    onClick = onMoments,
                )
            }
        }
        Spacer(modifier = Modifier.height(4.dp))
    }
}

/**
 * Checks the cases in order: loading, then empty, then list. So while isLoading is true the
 * spinner shows even if conversations already holds items.
 */
@Composable
internal fun ConversationTabContent(
    isLoading: Boolean,
    conversations: List<ConversationEntity>,
    searchText: String,
    onSelect: (ConversationEntity) -> Unit,
) {
    when {
        isLoading -> LoadingBox()
        // The empty message depends on whether a search is active: searchText "" gives "暂无会话",
        // while any search text gives "没有找到相关会话".
        conversations.isEmpty() -> EmptyBox(
            if (searchText.isEmpty()) "暂无会话" else "没有找到相关会话",
        )
        else -> {
            // The fixed 360dp height keeps the sheet the same size whatever the list length;
            // longer lists scroll inside this box.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(360.dp),
            ) {
                items(conversations) { conversation ->
                    ConversationShareRow(
                        entity = conversation,
                        onClick = { onSelect(conversation) },
                    )
                }
            }
        }
    }
}

/**
 * Same loading, empty, list order as ConversationTabContent, but empty means both lists are empty.
 * For example, 0 conversations and 3 friends gives a list of three friend rows, not the empty
 * message.
 */
@Composable
internal fun FriendTabContent(
    isLoading: Boolean,
    conversations: List<ConversationEntity>,
    friends: List<FriendInfo>,
    searchText: String,
    onSelectConversation: (ConversationEntity) -> Unit,
    onSelectFriend: (FriendInfo) -> Unit,
) {
    val theme = AppColors.LocalThemeColors.current
    val isEmpty = conversations.isEmpty() && friends.isEmpty()
    when {
        isLoading -> LoadingBox()
        // With searchText "" the message is "暂无酒友"; with any search text it is "没有找到相关酒友".
        isEmpty -> EmptyBox(
            if (searchText.isEmpty()) "暂无酒友" else "没有找到相关酒友",
        )
        else -> {
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(360.dp),
            ) {
                // Both item blocks share one LazyColumn, so conversation rows come first and
                // friend rows follow in the same scroll.
                items(conversations) { conversation ->
                    ConversationShareRow(
                        entity = conversation,
                        onClick = { onSelectConversation(conversation) },
                    )
                }
                // Tapping a friend row sends the FriendInfo to onSelectFriend, which leads to the
                // user confirm dialog rather than the conversation one.
                items(friends) { friend ->
                    FriendShareRow(
                        post = friend,
                        onClick = { onSelectFriend(friend) },
                    )
                }
            }
        }
    }
}

/**
 * One tappable conversation row: an avatar, the name with an optional group tag, and a one-line
 * last-message preview.
 */
@Composable
internal fun ConversationShareRow(
    entity: ConversationEntity,
    onClick: () -> Unit,
) {
    val theme = AppColors.LocalThemeColors.current
    // Group detection is an exact, case-sensitive match on type "GROUP"; any other value is drawn
    // as a one-to-one conversation.
    val isGroup = entity.type == "GROUP"
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Avatar
        Box(
            modifier = Modifier
                .size(46.dp)
                .clip(CircleShape)
                .background(theme.surface),
            contentAlignment = Alignment.Center,
        ) {
            // Loads the avatar URL with Coil only when it is non-null and non-empty; otherwise the
            // circle shows an initial.
            if (!entity.targetAvatar.isNullOrEmpty()) {
                AsyncImage(
                    model = entity.targetAvatar,
                    contentDescription = null,
                    modifier = Modifier.size(46.dp).clip(CircleShape),
                    contentScale = ContentScale.Crop,
                )
            } else {
                // take(1) gives the first character of the nickname, so "Alex" shows "A"; an empty
                // nickname falls back to "群" for groups or "?" otherwise.
                val initial = entity.targetNickname.take(1)
                Text(
                    text = initial.ifEmpty { if (isGroup) "群" else "?" },
                    color = theme.textSecondary,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }

        Spacer(modifier = Modifier.width(12.dp))

        // weight(1f) gives the text column all the width left after the 46dp avatar and 12dp
        // spacer.
        Column(modifier = Modifier.weight(1f)) {
            // Name row with GROUP tag
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f, fill = false) lets a long name shrink and end in an ellipsis, so the
                // group tag stays visible. Without fill, a short name keeps its own width and the
                // tag sits right after it. An empty name shows "群聊" for groups and "对话" otherwise.
                Text(
                    text = entity.targetNickname.ifEmpty { if (isGroup) "群聊" else "对话" },
                    color = theme.textPrimary,
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    modifier = Modifier.weight(1f, fill = false),
                )
                // Group rows add a small rounded "群聊" tag in the primary color on a 12% alpha
                // tint.
                if (isGroup) {
                    Spacer(modifier = Modifier.width(6.dp))
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(4.dp))
                            .background(theme.primary.copy(alpha = 0.12f))
                            .padding(horizontal = 5.dp, vertical = 1.dp),
                    ) {
                        Text(
                            text = "群聊",
                            color = theme.primary,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                    }
                }
            }

            // Last message preview
            if (!entity.lastMessage.isNullOrEmpty()) {
                // Shown only when lastMessage is non-null and non-empty, so rows with no preview
                // are a single line tall.
                Text(
                    text = entity.lastMessage,
                    color = theme.textSecondary,
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    modifier = Modifier.padding(top = 2.dp),
                )
            }
        }
    }
}

/**
 * One tappable friend row: an avatar, the display name with an optional level badge, and the
 * nickname as a subtitle when a remark is set.
 */
@Composable
internal fun FriendShareRow(
    post: FriendInfo,
    onClick: () -> Unit,
) {
    val theme = AppColors.LocalThemeColors.current
    // A non-empty remark wins over the nickname. A null or "" remark falls back to nickname, so
    // remark "Lee" with nickname "lee88" shows "Lee".
    val displayName = post.remark?.takeIf { it.isNotEmpty() } ?: post.nickname
    // Only levels 2 and 3 get a badge; any other friendLevel, such as 0 or 1, gives null and no
    // badge is drawn.
    val levelLabel = when (post.friendLevel) {
        2 -> "酣饮酒友"
        3 -> "同醉密友"
        else -> null
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Avatar
        Box(
            modifier = Modifier
                .size(46.dp)
                .clip(CircleShape)
                .background(theme.surface),
            contentAlignment = Alignment.Center,
        ) {
            // Uses avatarUrl when it is non-null and non-empty. Otherwise the initial is taken
            // from displayName, so a friend with remark "Lee" shows "L" even if the nickname
            // starts with something else.
            if (!post.avatarUrl.isNullOrEmpty()) {
                AsyncImage(
                    model = post.avatarUrl,
                    contentDescription = null,
                    modifier = Modifier.size(46.dp).clip(CircleShape),
                    contentScale = ContentScale.Crop,
                )
            } else {
                val initial = displayName.take(1)
                Text(
                    text = initial.ifEmpty { "?" },
                    color = theme.textSecondary,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }

        Spacer(modifier = Modifier.width(12.dp))

        Column(modifier = Modifier.weight(1f)) {
            // Name row with level badge
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Same shrink-without-fill rule as the conversation row, so a long name ends in an
                // ellipsis while the level badge stays visible.
                Text(
                    text = displayName,
                    color = theme.textPrimary,
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    modifier = Modifier.weight(1f, fill = false),
                )

                // Level badge
                if (levelLabel != null) {
                    // The badge uses the same tag styling as the group tag in
                    // ConversationShareRow.
                    Spacer(modifier = Modifier.width(6.dp))
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(4.dp))
                            .background(theme.primary.copy(alpha = 0.12f))
                            .padding(horizontal = 5.dp, vertical = 1.dp),
                    ) {
                        Text(
                            text = levelLabel,
                            color = theme.primary,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                    }
                }
            }

            // Nickname as subtitle (if remark exists)
            if (!post.remark.isNullOrEmpty()) {
                // The nickname is repeated below only when a remark replaced it as the title. In
                // the example above, "lee88" appears under "Lee"; with no remark the row has a
                // single line.
                Text(
                    text = post.nickname,
                    color = theme.textSecondary,
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    modifier = Modifier.padding(top = 2.dp),
                )
            }
        }
    }
}
