/*
 * Builds the status detail screen's composables. StatusDetailPage lays out one status as a top
 * bar, a scrolling list and a pinned comment bar; the other functions are its audit row, likers
 * grid, user card, invitation sheet body, and the titles and buttons of its dialogs. State comes
 * down from StatusDetailUiState, and actions go back up through StatusDetailViewModel calls or the
 * callbacks passed in. The comment text lives in saved state inside the page. The comment being
 * replied to lives in the screen's replyTarget, which a comment's reply action and the send
 * handler both read and write.
 */
package app.status.ui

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
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.theme.AppThemeColors
import app.theme.StatusDetailColors
import app.theme.WhereDrunkColors.LocalThemeColors
import app.ui.components.AvatarImage
import coil.compose.AsyncImage
import com.alderex.data.remote.model.CommentInfo
import com.alderex.data.remote.model.DrinkingStatusInfo
import com.alderex.data.remote.model.LikerInfo
import com.alderex.ui.status.StatusDetailViewModel
import kotlinx.coroutines.CoroutineScope

/*
 * The status detail screen's pieces that the tree does not hold, written from StatusDetailScreen's calls: the page
 * (top bar, photos, text, counts, comments, the comment bar), the likers sheet, the user card and
 * the dialogs' titles and buttons.
 */

/** One status: DetailTopBar, its photos, StatusContentSection, the counts, the comments and BottomActionBar. */
@Composable
fun StatusDetailPage(
    page: Int,
    pagerState: PagerState,
    themeColors: AppThemeColors,
    statusList: List<DrinkingStatusInfo>,
    uiState: StatusDetailUiState,
    onNavigateBack: () -> Unit,
    onShowLikers: () -> Unit,
    isContentExpanded: MutableState<Boolean>,
    networkStatus: Boolean,
    isLoading: Boolean,
    viewModel: StatusDetailViewModel,
    onImageClick: (List<String>, Int) -> Unit,
    coroutineScope: CoroutineScope,
    detailColors: StatusDetailColors,
    isOwnStatus: Boolean,
    onUserClick: (Long, String, String?) -> Unit,
    replyTarget: MutableState<Any?>,
) {
    // Nothing is drawn while uiState has no status, and the function returns before any remembered
    // state is created.
    val status = uiState.status ?: return
    // The comment bar's text and the comment replied to (the screen's reply target); the send is StatusDetailCommentSend.
    val commentText = rememberSaveable { mutableStateOf("") }
    // The cast is unchecked, so replyTarget must only ever hold a CommentInfo or null; the reply
    // and clear actions below write only those.
    @Suppress("UNCHECKED_CAST")
    val replyTo = replyTarget as MutableState<CommentInfo?>
    // Keeps the latest uiState where StatusDetailCommentSend can read it when a send runs, instead
    // of the value captured when the handler was built.
    val uiStateNow = rememberUpdatedState(uiState)
    // When photoUrls is empty, the single photoUrl is used, so such a status still shows one
    // photo; if both are absent, the photo row is skipped.
    val photos = status.photoUrls.ifEmpty { listOfNotNull(status.photoUrl) }
    Column(Modifier.fillMaxSize().background(detailColors.pageBg)) {
        DetailTopBar(
            status = status,
            canDelete = isOwnStatus,
            appColors = themeColors,
            onBack = onNavigateBack,
            onReport = { viewModel.showReportDialog() },
            onDelete = { viewModel.showDeleteStatusDialog() },
        )
        // weight(1f) gives the list the space between the top bar and BottomActionBar, so the
        // comment bar stays at the bottom while the list scrolls.
        LazyColumn(Modifier.weight(1f).fillMaxWidth()) {
            if (photos.isNotEmpty()) {
                item {
                    LazyRow(Modifier.padding(16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Each thumbnail passes the whole list and its own index; for example,
                        // tapping the second photo calls onImageClick(photos, 1).
                        itemsIndexed(photos) { index, url ->
                            AsyncImage(url, "照片 ${index + 1}", Modifier.size(160.dp).background(detailColors.cardBg)
                                .clickable { onImageClick(photos, index) }, contentScale = ContentScale.Crop)
                        }
                    }
                }
            }
            item { StatusContentSection(status) }
            // Only the owner sees this row, and only when auditStatus is 2, the value this page
            // treats as taken down.
            if (isOwnStatus && status.auditStatus == 2) {
                item { AuditRejectedRow(status.auditReason, uiState.hasSubmittedAppeal) { viewModel.showAppealDialog() } }
            }
            // The counts come from the status itself; the last callback is a no-op, so that tap
            // does nothing here.
            item { InteractionStatsRow(status.likeCount, status.commentCount, isOwnStatus, onShowLikers, {}) }
            // The placeholder is an extra item; with no comments, the items block below adds
            // nothing.
            if (uiState.comments.isEmpty()) {
                item { EmptyCommentsItem(detailColors) }
            }
            // Rows are keyed by comment id, which must be unique in the list for the lazy list.
            // The status owner may delete any comment, and other users only their own; a null
            // onDelete hides the action.
            items(uiState.comments, key = { it.id }) { comment ->
                DarkCommentItem(
                    comment = comment,
                    onAvatarClick = { onUserClick(comment.userId, comment.nickname, comment.avatarUrl) },
                    onDelete = if (isOwnStatus || comment.userId == uiState.currentUserId) {
                        { viewModel.confirmDeleteComment(comment) }
                    } else null,
                    onReply = { replyTo.value = it; CommonUtils.setPendingReply(viewModel, it) },
                )
            }
        }
        // The reply target is set on both replyTo and the view model's pending reply, and cleared
        // on both, so the target shown in the bar and the one the view model holds stay in step;
        // tapping the comment icon does nothing.
        BottomActionBar(
            status = status,
            index = page,
            currentUserId = uiState.currentUserId,
            appColors = themeColors,
            backgroundColor = detailColors.cardBg,
            isFavorited = uiState.isFavorited,
            commentText = commentText.value,
            isSending = uiState.isSendingComment,
            info = replyTo.value,
            onClink = { viewModel.toggleLike() },
            onClinkListOpen = onShowLikers,
            onCommentIconClick = {},
            onCommentTextChange = { commentText.value = it },
            onCommentSend = StatusDetailCommentSend(networkStatus, viewModel, commentText, uiStateNow, replyTo),
            onClearReplyTarget = { replyTo.value = null; CommonUtils.setPendingReply(viewModel, null) },
            onShare = { viewModel.showSharePanel() },
            onFavoriteToggle = { viewModel.toggleFavorite() },
        )
    }
}

/** My status taken down by the audit: the reason, and 申诉 (已申诉 once an appeal is in), which opens the appeal dialog. */
@Composable
fun AuditRejectedRow(reason: String?, appealed: Boolean, onAppeal: () -> Unit) {
    // A null or blank reason falls back to a generic label; the button is disabled once appealed
    // is true, so another appeal cannot start from this row.
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Text("已下架 · ${reason?.takeIf { it.isNotBlank() } ?: "违规内容"}", Modifier.weight(1f), color = Color(0xFFE53935), fontSize = 13.sp)
        Button(onAppeal, enabled = !appealed) { ReportButtonLabel(appealed) }
    }
}

/** The likers drawer's handle bar shape (StatusDetailHeaderLambda's call): the bar rounded by [radius] dp. */
internal fun BlurEffectColumnLambda(radius: Int, modifier: Modifier): Modifier = modifier.clip(RoundedCornerShape(radius.dp))

/** Who clinked the status, a grid of the first commit's cells; the owner's tap on a liker opens that liker's invitation sheet. */
@Composable
fun LikersSheetContent(
    colors: AppThemeColors,
    isOwnStatus: Boolean,
    uiState: StatusDetailUiState,
    onDismiss: () -> Unit,
    onUserClick: (Long, String, String?) -> Unit,
) {
    // With no likers, one line of text is shown and the grid is never built.
    if (uiState.likers.isEmpty()) {
        Text("还没有人碰杯哦", Modifier.padding(16.dp), color = colors.statusDetail.textTertiary)
        return
    }
    // The first commit's grid cell (LikerGridItemContent): the owner may invite any liker but themself (约酒).
    LazyVerticalGrid(GridCells.Adaptive(72.dp), Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp)) {
        // Items are read by index from uiState.likers and keyed by userId, so each liker's userId
        // must appear only once.
        items(uiState.likers.size, key = { uiState.likers[it].userId }) { index ->
            LikerGridItemContent(uiState.likers, isOwnStatus, uiState.currentUserId, { onUserClick(it.userId, it.nickname, it.avatarUrl) },
                52.dp, colors.primary, colors.statusDetail, index)
        }
    }
}

/** A user's card from a comment or a liker: invite them for a drink, invite them to a party, chat, or their profile. */
@Composable
fun StatusUserCard(
    userId: Long,
    nickname: String,
    avatarUrl: String?,
    gender: Int,
    currentUserId: Long,
    onDismiss: () -> Unit,
    onInvite: (Long) -> Unit,
    onInviteToParty: (Long) -> Unit,
    onChat: (Long) -> Unit,
    onProfile: (Long) -> Unit,
) {
    val colors = LocalThemeColors.current
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            // The signed-in user's own card has no actions on themselves.
            if (userId != currentUserId) {
                // Built only for someone else's card; on the user's own card the confirm slot is
                // empty, so the dialog closes only through onDismiss.
                Column {
                    // Each action gets only userId, and none of them calls onDismiss, so closing
                    // the card is up to the caller.
                    TextButton({ onInvite(userId) }) { Text("约酒") }
                    TextButton({ onInviteToParty(userId) }) { Text("邀请组局") }
                    TextButton({ onChat(userId) }) { Text("私聊") }
                    TextButton({ onProfile(userId) }) { Text("查看资料") }
                }
            }
        },
        title = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                AvatarImage(avatarUrl, 40.dp)
                Spacer(Modifier.width(12.dp))
                Text(nickname, color = colors.textPrimary)
            }
        },
        containerColor = colors.surface,
    )
}

/** The membership limit (favourites) prompt; confirm leads to the VIP page. */
@Composable
fun MembershipLimitDialog(title: String, message: String, confirmText: String, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // Cancel and a dismiss request both call onDismiss; only the confirm button calls onConfirm.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onConfirm) { Text(confirmText) } },
        dismissButton = { TextButton(onDismiss) { Text("取消") } },
        title = { Text(title) },
        text = { Text(message) },
    )
}

/** An emoji of the comment bar's quick panel. */
typealias StatusChipGridItem = String

/** The quick panel's emoji cells: a tap adds that emoji to the comment. */
internal fun StatusGridBuilder(
    items: List<StatusChipGridItem>,
    colors: AppThemeColors,
    onItemClick: (StatusChipGridItem) -> Unit,
    filterKey: String,
): LazyGridScope.() -> Unit = {
    items(items) { item -> Text(item, Modifier.clickable { onItemClick(item) }.padding(4.dp), fontSize = 22.sp) }
}

/**
 * Disabled while submitting, so the appeal dialog cannot be cancelled through this button during a
 * request.
 */
@Composable
fun AppealDialogDismissButton(submitting: Boolean, onDismiss: () -> Unit, colors: AppThemeColors) {
    TextButton(onDismiss, enabled = !submitting) { Text("取消", color = colors.textSecondary) }
}

/**
 * Uses AppealDialogButtonContent as the appeal dialog's title.
 */
@Composable
fun AppealDialogTitle(colors: AppThemeColors) = AppealDialogButtonContent(colors)

/**
 * The real-name prompt's buttons only call the click handler passed in; neither one hides the
 * dialog itself.
 */
@Composable
fun ConfirmDialogButton(onClick: () -> Unit) = TextButton(onClick) { Text("去认证") }

@Composable
fun ConfirmDialogDismissButton(onClick: () -> Unit) = TextButton(onClick) { Text("取消") }

@Composable
fun ConfirmDialogTitle() = Text("需要实名认证")

@Composable
fun ConfirmDialogText() = Text("完成实名认证后才能继续")

/**
 * Confirm calls deleteStatus but does not hide the dialog, unlike the dismiss button, which calls
 * hideDeleteStatusDialog.
 */
@Composable
fun DeleteStatusConfirmButton(viewModel: StatusDetailViewModel, colors: AppThemeColors) =
    TextButton({ viewModel.deleteStatus() }) { Text("删除", color = colors.statusError) }

@Composable
fun DeleteStatusDismissButton(viewModel: StatusDetailViewModel, colors: AppThemeColors) =
    TextButton({ viewModel.hideDeleteStatusDialog() }) { Text("取消", color = colors.textSecondary) }

@Composable
fun DeleteStatusDialogTitle(colors: AppThemeColors) = Text("删除动态", color = colors.textPrimary)

@Composable
fun DeleteStatusDialogText(colors: AppThemeColors) = Text("删除后无法恢复，确定删除这条动态吗？", color = colors.textSecondary)

@Composable
fun DeleteCommentConfirmButton(viewModel: StatusDetailViewModel) = TextButton(ViewModelActionRef(viewModel, 8)) { Text("删除") }

@Composable
fun DeleteCommentDismissButton(viewModel: StatusDetailViewModel) = TextButton({ viewModel.hideDeleteCommentDialog() }) { Text("取消") }

@Composable
fun DeleteCommentDialogTitle() = Text("删除评论")

@Composable
fun DeleteCommentDialogText() = Text("确定删除这条评论吗？")

/**
 * Hides the dialog first, then leaves the screen.
 */
@Composable
fun PermissionDialogConfirmButton(viewModel: StatusDetailViewModel, onNavigateBack: () -> Unit, colors: AppThemeColors) =
    TextButton({ viewModel.hidePermissionDialog(); onNavigateBack() }) { Text("知道了", color = colors.primary) }

@Composable
fun PermissionDialogTitle(colors: AppThemeColors) = Text("无法查看", color = colors.textPrimary)

/**
 * Shows uiState.permissionHint when it is present, and the fixed text when it is null.
 */
@Composable
fun PermissionDialogText(colors: AppThemeColors, uiState: StatusDetailUiState) =
    Text(uiState.permissionHint ?: "你没有权限查看这条动态", color = colors.textSecondary)

/** The invitation sheet's body (InvitationBottomSheet): a message to the invitee, send, and the optional second action. */
@Composable
fun InvitationSheetContent(
    invitee: LikerInfo,
    message: String,
    onMessageChange: (String) -> Unit,
    onSend: () -> Unit,
    colors: AppThemeColors,
    onCancel: (() -> Unit)?,
    isSending: MutableState<Boolean>,
) {
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text("邀请 ${invitee.nickname} 喝一杯", color = colors.textPrimary, fontWeight = FontWeight.Bold)
        OutlinedTextField(message, onMessageChange, Modifier.fillMaxWidth(), placeholder = { Text("说点什么（选填）") })
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Send sets isSending to true before calling onSend and stays disabled while it is
            // true; nothing in this sheet sets it back, so the state's owner must reset it before
            // another send.
            TextButton({ isSending.value = true; onSend() }, enabled = !isSending.value) { Text("发送邀请", color = colors.primary) }
            // The second button appears only when onCancel is non-null, and it calls onCancel
            // under the label 我的邀约.
            onCancel?.let { TextButton(it) { Text("我的邀约", color = colors.textSecondary) } }
        }
    }
}

/** The appeal reason field's hint. */
@Composable
fun AppealPlaceholder(colors: AppThemeColors) = Text("请输入申诉理由（至少10个字）", color = colors.textSecondary.copy(alpha = 0.5f), fontSize = 13.sp)
