/*
 * Renders a vertically paged status detail view driven by StatusDetailViewModel, along with every
 * dialog and sheet it can open. The status list, the current index, uiState and one-shot events
 * come from view-model flows. Local remembered flags control the user card, the likers sheets, the
 * image viewer, the share targets and the limit and confirm dialogs. Flags in uiState control the
 * delete, report, share, permission and appeal dialogs, and those are closed through view-model
 * hide calls. AppealDialog accepts a reason only once its trimmed text reaches 10 characters, and
 * InteractionStatsRow shows the like and comment counts.
 */
package app.status.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.alderex.WhereDrunkApp
import com.alderex.data.remote.model.LikerInfo
import com.alderex.ui.status.StatusDetailViewModel
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import kotlinx.coroutines.launch
import app.coroutine.utils.InvitationBottomSheet
import app.coroutine.utils.ReportDialog
import app.theme.WhereDrunkColors.LocalThemeColors

/**
 * Collects an appeal reason and hands it to onSubmit; the caller performs the submission and
 * passes isSubmittingAppeal back in as submitting.
 */
@Composable
fun AppealDialog(
    submitting: Boolean,
    onSubmit: (String) -> Unit,
    onDismiss: () -> Unit
) {
    val colors = LocalThemeColors.current
    // Kept as a MutableState object rather than a delegate so that AppealButton and
    // AppealDialogContent read and write the same value; rememberSaveable keeps the draft across
    // configuration changes.
    val reason = rememberSaveable { mutableStateOf("") }
    
    // The 10-character minimum counts trimmed text, so surrounding spaces never count: "  abc  "
    // has length 3 and is not complete.
    val isCompleted = reason.value.trim().length >= 10
    // Clamped at zero: a trimmed length of 4 gives 6 remaining, and a length of 15 gives 0 rather
    // than -5.
    val remainingChars = maxOf(0, 10 - reason.value.trim().length)
    
    AlertDialog(
        // The dialog cannot be dismissed while an appeal is being submitted.
        onDismissRequest = { if (!submitting) onDismiss() },
        confirmButton = {
            AppealButton(
                onReasonChange = onSubmit,
                reasonState = reason,
                reasonValid = isCompleted,
                submitting = submitting,
                colors = colors
            )
        },
        dismissButton = {
            AppealDialogDismissButton(
                submitting = submitting,
                onDismiss = onDismiss,
                colors = colors
            )
        },
        title = {
            AppealDialogTitle(colors = colors)
        },
        text = {
            AppealDialogContent(
                colors = colors,
                reasonState = reason,
                isCompleted = isCompleted,
                remainingChars = remainingChars
            )
        },
        containerColor = colors.surface
    )
}

/**
 * Each optional callback is called with ?.invoke, so when one is null the matching action only
 * closes its card or dialog.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StatusDetailScreen(
    onNavigateBack: () -> Unit,
    onShare: (() -> Unit)? = null,
    onReport: ((Long) -> Unit)? = null,
    onLike: ((Long) -> Unit)? = null,
    onDislike: ((Long) -> Unit)? = null,
    onRefresh: (() -> Unit)? = null,
    onDialogConfirm: (() -> Unit)? = null,
    viewModel: StatusDetailViewModel = hiltViewModel()
) {
    // The State object is kept alongside its delegated value because it is passed as uiStateRef to
    // the likers sheet's drag handle.
    val uiStateRef = viewModel.uiStateFlow.collectAsState()
    val uiState by uiStateRef
    val networkStatus by viewModel.networkStatus.collectAsState()
    val isLoading by viewModel.loading.collectAsState()
    // The status list comes from viewModel.shareTarget and the index from viewModel.count. Both
    // State objects are handed to PagerStateObserver as well as being read here.
    val statusListState = viewModel.shareTarget.collectAsState()
    val statusList by statusListState
    val currentIndexState = viewModel.count.collectAsState()
    val currentIndex by currentIndexState
    val snackbarHostState = remember { SnackbarHostState() }
    val colors = LocalThemeColors.current
    val detailColors = colors.statusDetail
    val coroutineScope = rememberCoroutineScope()

    // skipPartiallyExpanded makes both sheets open straight to full height, with no half-height
    // stop.
    val likersSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Flags in rememberSaveable survive activity recreation. Plain remember flags such as
    // showUserCard and showLimitDialog reset to closed instead.
    val likersSheetShown = rememberSaveable { mutableStateOf(false) }
    var showLikersSheet by likersSheetShown
    val likerDetailSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // This uses plain remember, so after recreation showLikerDetailSheet can come back true while
    // selectedLiker is null; the null check further down then shows nothing.
    val selectedLiker = remember { mutableStateOf<LikerInfo?>(null) }
    var showLikerDetailSheet by rememberSaveable { mutableStateOf(false) }
    val likerMessage = rememberSaveable { mutableStateOf("") }
    var showUserCard by remember { mutableStateOf(false) }
    var cardUserId by remember { mutableStateOf(0L) }
    val cardNickname = remember { mutableStateOf("") }
    val cardAvatar = remember { mutableStateOf<String?>(null) }
    val isContentExpanded = rememberSaveable { mutableStateOf(false) }
    // Typed as Any? and shared between each page and the pager observer, which clears it on a page
    // change.
    val replyTarget = remember { mutableStateOf<Any?>(null) }
    var showLimitDialog by remember { mutableStateOf(false) }
    // These are only defaults; a ShowLimitDialog event overwrites the title, message and confirm
    // text before the dialog opens.
    val limitDialogTitle = remember { mutableStateOf("收藏上限") }
    val limitDialogMessage = remember { mutableStateOf("") }
    val limitDialogConfirmText = remember { mutableStateOf("去升级") }
    var showConfirmDialog by remember { mutableStateOf(false) }
    var showShareTargets by remember { mutableStateOf(false) }
    
    // The currentUserId != 0L test stops an unknown user from owning a status: a status with
    // userId 0 and a currentUserId of 0 gives false.
    val isOwnStatus = uiState.status?.userId == uiState.currentUserId && uiState.currentUserId != 0L
    // An empty list still shows a single page.
    val pageCount = if (statusList.isEmpty()) 1 else statusList.size
    // initialPage applies only when the pager state is first created. Later index changes reach
    // the pager through the currentIndex effect below.
    val pagerState = rememberPagerState(initialPage = currentIndex, pageCount = { pageCount })
    val lifecycleOwner = LocalLifecycleOwner.current
    
    // repeatOnLifecycle runs refresh each time the screen reaches RESUMED and cancels that block
    // when it drops below. Returning from another screen therefore reloads the data.
    LaunchedEffect(lifecycleOwner) {
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            viewModel.refresh()
        }
    }
    // Keyed on pagerState, so the observer starts once for this pager state and is not restarted
    // by recomposition.
    LaunchedEffect(pagerState) {
        // A page change selects that status and clears the reply target and the expanded text.
        PagerStateObserver(pagerState, viewModel, statusListState, currentIndexState, replyTarget, isContentExpanded).observe()
    }
    // Keeps the pager in sync with the index held by the view model.
    LaunchedEffect(currentIndex) {
        // The check skips the scroll when the pager already shows that page, as after a swipe that
        // updated the index.
        if (pagerState.currentPage != currentIndex) {
            pagerState.scrollToPage(currentIndex)
        }
    }
    // Keyed on Unit, so collection lasts as long as the screen is composed. Events are handled one
    // at a time, and showSnackbar suspends until its snackbar goes away, so later events wait
    // behind it.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                is StatusDetailEvent.ShowMessage -> snackbarHostState.showSnackbar(event.message)
                is StatusDetailEvent.ShowError -> snackbarHostState.showSnackbar(event.message)
                is StatusDetailEvent.NavigateBack -> onNavigateBack()
                is StatusDetailEvent.ShowConfirmDialog -> showConfirmDialog = true
                is StatusDetailEvent.ShowLimitDialog -> {
                    // All three texts are set before the flag, so the dialog's first frame already
                    // shows this event's values.
                    limitDialogTitle.value = event.title
                    limitDialogMessage.value = event.message
                    limitDialogConfirmText.value = event.confirmText
                    showLimitDialog = true
                }
                else -> Unit
            }
        }
    }

    // Confirm closes the dialog before calling onDialogConfirm; with no callback it only closes.
    if (showConfirmDialog) {
        AlertDialog(
            onDismissRequest = { showConfirmDialog = false },
            confirmButton = {
                ConfirmDialogButton(onClick = {
                    showConfirmDialog = false
                    onDialogConfirm?.invoke()
                })
            },
            dismissButton = {
                ConfirmDialogDismissButton(onClick = { showConfirmDialog = false })
            },
            title = { ConfirmDialogTitle() },
            text = { ConfirmDialogText() }
        )
    }

    Box(modifier = Modifier.fillMaxSize().background(detailColors.pageBg)) {
        // The loading and error views appear only while no status is loaded. Once uiState.status
        // is set, later loads or errors leave the pager in place.
        if (uiState.isLoadingStatus && uiState.status == null) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = Color.White)
            }
        } else if (uiState.statusError != null && uiState.status == null) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(uiState.statusError ?: "", color = Color.White)
            }
        } else if (uiState.status != null) {
            // These are remembered inside this branch, so they reset if the screen falls back to
            // the loading or error view.
            var showImageViewer by remember { mutableStateOf(false) }
            var imageIndex by remember { mutableStateOf(0) }
            val imageList = remember { mutableStateOf<List<String>>(emptyList()) }
            // beyondViewportPageCount = 1 also composes one page on each side of the visible page,
            // so a neighbour is already built when the user swipes.
            VerticalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                beyondViewportPageCount = 1
            ) { page ->
                StatusDetailPage(
                    page = page,
                    pagerState = pagerState,
                    themeColors = colors,
                    statusList = statusList,
                    uiState = uiState,
                    onNavigateBack = onNavigateBack,
                    onShowLikers = { showLikersSheet = true },
                    isContentExpanded = isContentExpanded,
                    networkStatus = networkStatus,
                    isLoading = isLoading,
                    viewModel = viewModel,
                    onImageClick = { images: List<String>, index: Int ->
                        imageList.value = images
                        imageIndex = index
                        showImageViewer = true
                    },
                    coroutineScope = coroutineScope,
                    detailColors = detailColors,
                    isOwnStatus = isOwnStatus,
                    onUserClick = { userId: Long, nickname: String, avatar: String? ->
                        cardUserId = userId
                        cardNickname.value = nickname
                        cardAvatar.value = avatar
                        showUserCard = true
                    },
                    replyTarget = replyTarget
                )
            }
            // The isNotEmpty check keeps the viewer closed when a click passes no images.
            // usePlatformDefaultWidth = false lets it span the full window width.
            if (showImageViewer && imageList.value.isNotEmpty()) {
                Dialog(onDismissRequest = { showImageViewer = false }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
                    PhotoViewerContent(imageIndex, imageList.value) { showImageViewer = false }
                }
            }
        }

        // Placed after the pager so it draws above the pages, at the bottom centre.
        SnackbarHost(hostState = snackbarHostState, modifier = Modifier.align(Alignment.BottomCenter))

        // Flags in uiState show the dialogs from here on, so the view model opens them; each
        // onDismissRequest calls the matching hide method.
        if (uiState.showDeleteStatusDialog) {
            AlertDialog(
                onDismissRequest = { viewModel.hideDeleteStatusDialog() },
                confirmButton = { DeleteStatusConfirmButton(viewModel = viewModel, colors = colors) },
                dismissButton = { DeleteStatusDismissButton(viewModel = viewModel, colors = colors) },
                title = { DeleteStatusDialogTitle(colors = colors) },
                text = { DeleteStatusDialogText(colors = colors) },
                containerColor = colors.surface,
                titleContentColor = colors.textPrimary,
                textContentColor = colors.textSecondary
            )
        }
        if (uiState.showReportDialog) {
            ReportDialog(
                onConfirm = StatusDetailCallback(viewModel, 0),
                onDismiss = { viewModel.hideReportDialog() }
            )
        }
        if (uiState.hasCommentToDelete()) {
            AlertDialog(
                onDismissRequest = { viewModel.hideDeleteCommentDialog() },
                confirmButton = { DeleteCommentConfirmButton(viewModel = viewModel) },
                dismissButton = { DeleteCommentDismissButton(viewModel = viewModel) },
                title = { DeleteCommentDialogTitle() },
                text = { DeleteCommentDialogText() }
            )
        }
        // The WeChat entry closes the share panel and opens the local share-target sheet. Copy
        // puts copyShareLink() on the clipboard and leaves the panel open. Report swaps the panel
        // for the report dialog.
        if (uiState.showShareSheet) {
            val applicationContext = LocalContext.current.applicationContext
            // The as? cast yields null when the application is not WhereDrunkApp, which turns both
            // WeChat options off.
            val wechatShareManager = (applicationContext as? WhereDrunkApp)?.wechatShareManager
            // WeChat targets are offered only for public statuses when WeChat is available.
            val canShareToWechat = wechatShareManager != null && wechatShareManager.isWechatInstalled() && uiState.status?.visibility == 0
            val clipboard = LocalClipboardManager.current
            ShareMenu(
                onWechatClick = { viewModel.hideSharePanel(); showShareTargets = true },
                onCopyClick = { clipboard.setText(AnnotatedString(viewModel.copyShareLink())) },
                onReportClick = { viewModel.hideSharePanel(); viewModel.showReportDialog() },
                onWechatFriendClick = if (canShareToWechat) { { viewModel.shareToWechat() } } else null,
                onWechatMomentClick = if (canShareToWechat) { { viewModel.shareToMoments() } } else null
            )
        }
        // The WeChat check is repeated because this sheet opens after the share panel has closed,
        // and the panel branch's values are out of scope here.
        if (showShareTargets) {
            // 分享: a chat or a friend (ShareStatusCallback), and WeChat only where it is installed.
            val wechatShareManager = (LocalContext.current.applicationContext as? WhereDrunkApp)?.wechatShareManager
            val canShareToWechat = wechatShareManager != null && wechatShareManager.isWechatInstalled() && uiState.status?.visibility == 0
            // Each choice closes the sheet first and then shares, by conversation id or by user
            // id. The sheet receives its own hiltViewModel() instance rather than this screen's
            // viewModel.
            ShareTargetSheet(
                onDismiss = { showShareTargets = false },
                onSelectConversation = { showShareTargets = false; ShareStatusCallback(viewModel, 0)(it.id) },
                onSelectUser = { showShareTargets = false; ShareStatusCallback(viewModel, 1)(it.userId) },
                onWechatShare = if (canShareToWechat) { { showShareTargets = false; viewModel.shareToWechat() } } else null,
                onMomentsShare = if (canShareToWechat) { { showShareTargets = false; viewModel.shareToMoments() } } else null,
                viewModel = hiltViewModel(),
            )
        }
        // Dismissing this dialog both hides it and navigates back, so the screen never stays open
        // after that dismissal.
        if (uiState.showPermissionDialog) {
            AlertDialog(
                onDismissRequest = {
                    viewModel.hidePermissionDialog()
                    onNavigateBack()
                },
                confirmButton = {
                    PermissionDialogConfirmButton(
                        viewModel = viewModel,
                        onNavigateBack = onNavigateBack,
                        colors = colors
                    )
                },
                title = { PermissionDialogTitle(colors = colors) },
                text = { PermissionDialogText(colors = colors, uiState = uiState) },
                containerColor = colors.surface,
                titleContentColor = colors.textPrimary,
                textContentColor = colors.textSecondary
            )
        }
        if (showUserCard) {
            // Arguments are positional. Every action lambda closes the card before calling its
            // handler, and report, like and dislike do nothing beyond closing when their callback
            // is null.
            StatusUserCard(
                cardUserId,
                cardNickname.value,
                cardAvatar.value,
                0,
                uiState.currentUserId,
                { showUserCard = false },
                { userId: Long ->
                    showUserCard = false
                    viewModel.onUserCardAction(userId)
                },
                { userId: Long ->
                    showUserCard = false
                    onReport?.invoke(userId)
                },
                { userId: Long ->
                    showUserCard = false
                    onLike?.invoke(userId)
                },
                { userId: Long ->
                    showUserCard = false
                    onDislike?.invoke(userId)
                }
            )
        }
        if (showLikerDetailSheet && selectedLiker.value != null) {
            val liker = selectedLiker.value
            // The local val gives the lambdas below a non-null liker fixed at this composition,
            // even if selectedLiker changes later.
            if (liker != null) {
                // Send passes the current draft to sendLikerMessage, clears it, then hides the
                // sheet. invokeOnCompletion clears the flag only once the hide animation ends, and
                // it also runs if that coroutine is cancelled.
                InvitationBottomSheet(
                    invitee = liker,
                    message = likerMessage.value,
                    onMessageChange = { likerMessage.value = it },
                    onSend = {
                        viewModel.sendLikerMessage(liker, likerMessage.value)
                        likerMessage.value = ""
                        coroutineScope.launch { likerDetailSheetState.hide() }.invokeOnCompletion {
                            showLikerDetailSheet = false
                        }
                    },
                    onDismiss = {
                        coroutineScope.launch { likerDetailSheetState.hide() }.invokeOnCompletion {
                            showLikerDetailSheet = false
                        }
                    },
                    onCancel = if (onShare != null) {
                        {
                            // onShare is called only after the sheet has finished hiding; when
                            // onShare is null, onCancel is null too.
                            coroutineScope.launch { likerDetailSheetState.hide() }.invokeOnCompletion {
                                showLikerDetailSheet = false
                                onShare()
                            }
                        }
                    } else null,
                    sheetState = likerDetailSheetState
                )
            }
        }
        if (showLikersSheet) {
            // Colors are read again inside the branch, from the same LocalThemeColors source as
            // colors.
            val sheetColors = LocalThemeColors.current
            val sheetDetailColors = sheetColors.statusDetail
            ModalBottomSheet(
                onDismissRequest = { showLikersSheet = false },
                sheetState = likersSheetState,
                containerColor = sheetDetailColors.cardBg,
                scrimColor = Color.Black.copy(alpha = 0.5f),
                dragHandle = { StatusDetailHeaderLambda(sheetDetailColors, likersSheetShown, uiStateRef) }
            ) {
                // Clicking a liker closes this list and opens the liker sheet with a LikerInfo
                // built from the id, nickname and avatar.
                LikersSheetContent(
                    colors = sheetColors,
                    isOwnStatus = isOwnStatus,
                    uiState = uiState,
                    onDismiss = { showLikersSheet = false },
                    onUserClick = { userId: Long, nickname: String, avatar: String? ->
                        showLikersSheet = false
                        // A liker opens the liker's sheet: invite them for a drink with a message, or 我的邀约.
                        selectedLiker.value = LikerInfo(userId, nickname, avatar)
                        showLikerDetailSheet = true
                    }
                )
            }
        }
        // Confirm closes the dialog and calls onRefresh; dismiss only closes it.
        if (showLimitDialog) {
            MembershipLimitDialog(
                title = limitDialogTitle.value,
                message = limitDialogMessage.value,
                confirmText = limitDialogConfirmText.value,
                onConfirm = {
                    showLimitDialog = false
                    onRefresh?.invoke()
                },
                onDismiss = { showLimitDialog = false }
            )
        }
        if (uiState.showAppealDialog) {
            AppealDialog(
                submitting = uiState.isSubmittingAppeal,
                onSubmit = { reason ->
                    val status = statusList.getOrNull(pagerState.currentPage) ?: uiState.status
                    if (status != null) {
                        viewModel.submitAppeal(status, reason)
                    }
                },
                onDismiss = { viewModel.hideAppealDialog() }
            )
        }
    }
}

/**
 * Shows each count only when it is above zero; with both at zero the row stays empty, but its
 * vertical padding still takes 16dp.
 */
@Composable
fun InteractionStatsRow(
    likeCount: Int,
    commentCount: Int,
    isOwner: Boolean,
    onLikeClick: () -> Unit,
    onCommentClick: () -> Unit
) {
    // The colors come from the theme local here rather than from parameters, so the row follows
    // whatever theme surrounds it.
    val colors = LocalThemeColors.current
    val detailColors = colors.statusDetail

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (likeCount > 0) {
            // 13sp secondary text; in the row, a 16dp spacedBy gap separates the two counts when
            // both show.
            Text(
                text = "🍻 $likeCount 人碰杯",
                color = detailColors.textSecondary,
                fontSize = 13.sp,
                // Only the owner can open the lists behind the counts.
                modifier = if (isOwner) Modifier.clickable { onLikeClick() } else Modifier
            )
        }

        if (commentCount > 0) {
            Text(
                text = "💬 $commentCount 条评论",
                color = detailColors.textSecondary,
                fontSize = 13.sp,
                modifier = if (isOwner) Modifier.clickable { onCommentClick() } else Modifier
            )
        }
    }
}
