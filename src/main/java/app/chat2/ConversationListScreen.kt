/*
 * Builds a Compose chat screen that lists conversations from a ConversationListViewModel. It also
 * provides reusable pieces: a list with pinned rows first, a flat row card, a swipe-to-reveal row
 * with pin, mute and delete buttons, a sync banner, an error view and a delete confirmation
 * dialog. ConversationListScreen collects the view model's state flows and passes the state
 * objects, callbacks and the remembered delete-dialog state into the scaffold body. Each swipeable
 * row keeps its own horizontal offset, and every button and the card tap set it back to zero.
 */
package app.chat2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.theme.WhereDrunkColors.LocalThemeColors
import com.alderex.data.local.entity.ConversationEntity
import com.alderex.ui.im.ConversationListViewModel
import kotlin.math.roundToInt

/**
 * Connects view model state and navigation callbacks to a Scaffold. Every callback defaults to a
 * no-op, so the screen can be composed without navigation wired up. By default the view model
 * comes from viewModel(), which is scoped to the current ViewModelStoreOwner.
 */
@Composable
fun ConversationListScreen(
    onConversationClick: (String, String, Boolean) -> Unit = { _, _, _ -> },
    onStartChat: (String, String) -> Unit = { _, _ -> },
    onBackClick: () -> Unit = {},
    onNewChatClick: () -> Unit = {},
    onContactsClick: () -> Unit = {},
    onSearchClick: () -> Unit = {},
    onSettingsClick: () -> Unit = {},
    pendingRequestCount: Int = 0,
    viewModel: ConversationListViewModel = viewModel()
) {
    val conversations by viewModel.conversations.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val errorMessage by viewModel.errorMessage.collectAsState()
    val isSyncing by viewModel.isSyncing.collectAsState()
    // Kept as a State object rather than a delegated value, so it can be passed into the body
    // lambda and read there.
    val uiState = viewModel.uiState.collectAsState()
    // Collects isSyncing as a State object so it can be handed to the body together with uiState.
    val syncingState = viewModel.isSyncing.collectAsState()
    val c = LocalThemeColors.current
    val snackbarHostState = remember { SnackbarHostState() }
    // Together with pendingDelete, this holds the delete confirmation state across recompositions
    // and is passed down to the body.
    val showDeleteDialog = remember { mutableStateOf(false) }
    val pendingDelete = remember { mutableStateOf<ConversationEntity?>(null) }

    // With the Unit key, this runs once when the screen enters composition, not on recomposition.
    // It builds the snackbar action and invokes it inside the effect's coroutine.
    LaunchedEffect(Unit) {
        ConversationSnackbarAction(viewModel, snackbarHostState)()
    }
    // Loads conversations once each time the screen enters composition. Returning to the screen
    // after it leaves composition triggers another load.
    LaunchedEffect(Unit) {
        viewModel.loadConversations()
    }

    // Zero contentWindowInsets stop the Scaffold from adding system bar insets to the padding it
    // gives the body, so that padding reflects only the bars it hosts.
    Scaffold(
        topBar = {
            ConversationListScreenContent(
                c,
                onContactsClick,
                onBackClick,
                onNewChatClick,
                onSearchClick,
                onSettingsClick,
                pendingRequestCount
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        floatingActionButton = { ConversationFabContent(c, onNewChatClick)() },
        contentWindowInsets = WindowInsets(0, 0, 0, 0)
    ) { padding ->
        // A group row opens its chat through onConversationClick(id, name, true), a private row through onStartChat.
        ConversationListContentLambda(
            viewModel,
            c,
            uiState,
            onContactsClick,
            { entity, isGroup -> if (isGroup) onConversationClick(entity.id, entity.targetNickname, true) else onStartChat(entity.id, entity.targetNickname) },
            { SyncBanner() },
            rememberUpdatedState(rememberLazyListState()),
            remember { mutableStateOf<ConversationEntity?>(null) },
            syncingState,
            pendingDelete,
            showDeleteDialog
        )(padding)
    }
}

/**
 * 会话列表：置顶会话与其余会话分开显示
 */
@Composable
fun ConversationListContent(
    conversations: List<ConversationEntity>,
    onConversationClick: (ConversationEntity) -> Unit,
    onPinClick: (ConversationEntity) -> Unit,
    onMuteClick: (ConversationEntity) -> Unit,
    onDeleteClick: (ConversationEntity) -> Unit
) {
    // Uses the theme colors from the composition local, which LazyListContent receives directly as
    // an argument.
    val c = LocalThemeColors.current
    // The two filters keep the original order within each group. For example, [A pinned, B, C
    // pinned] gives pinned = [A, C] and others = [B].
    val pinned = conversations.filter { it.isPinned }
    val others = conversations.filter { !it.isPinned }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 0.dp),
        verticalArrangement = Arrangement.spacedBy(0.dp)
    ) {
        // Builds the items as a LazyListScope extension and applies it to this scope. Pinned and
        // other rows are passed separately, and the trailing 0 is an extra argument.
        LazyListContent(pinned, others, c, onConversationClick, onPinClick, onMuteClick, onDeleteClick, 0)(this)
    }
}

@Composable
fun ConversationItem(
    entity: ConversationEntity,
    selected: Boolean = false,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val c = LocalThemeColors.current
    // A selected row is tinted 6% of the way from surface toward primary. An unselected row uses
    // plain surface.
    val itemBg = if (selected) lerp(c.surface, c.primary, 0.06f) else c.surface

    // The row counts as a group if any one test matches: type "GROUP", type "1", or an id starting
    // with "group_". For example, type "0" with id "group_42" still counts as a group.
    val isGroup = entity.type == "GROUP" || entity.type == "1" || entity.id.startsWith("group_")

    // Zero corner radius and zero elevation in every state make the card draw as a flat,
    // full-width row. itemBg is applied both as a background modifier and as the container color.
    Card(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().background(itemBg).padding(horizontal = 0.dp, vertical = 0.dp),
        shape = RoundedCornerShape(0.dp),
        colors = CardDefaults.cardColors(containerColor = itemBg),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp,
            focusedElevation = 0.dp,
            hoveredElevation = 0.dp
        )
    ) {
        ConversationItemContent(entity, isGroup, c)(this)
    }
}

/**
 * 带滑动删除的会话列表项
 */
@Composable
fun SwipeableConversationItem(
    entity: ConversationEntity,
    selected: Boolean = false,
    onClick: () -> Unit,
    onPinClick: () -> Unit,
    onMuteClick: () -> Unit,
    onDeleteClick: () -> Unit
) {
    val density = LocalDensity.current
    val c = LocalThemeColors.current
    // Converts 200dp to pixels for the drag handler, which takes it as the swipe range. At density
    // 2.0 this gives 400px. The visible buttons take 3×48dp plus two 8dp spacers plus 8dp end
    // padding, which is 168dp.
    val actionWidth = with(density) { 200.dp.toPx() } // 三个按钮的总宽度
    // Horizontal card offset in pixels. The offset modifier reads it, DragGestureHandler is given
    // it, and every action click resets it to 0f so the row closes.
    val offsetX = remember { mutableFloatStateOf(0f) }

    // Children of a Box draw in order, so the button row sits under the card and shows only where
    // the card has slid aside. clipToBounds stops the shifted card from drawing outside the row.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clipToBounds(),
        contentAlignment = Alignment.TopStart
    ) {
        // 操作按钮区域：置顶、免打扰、删除
        Row(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 8.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            // 置顶按钮
            IconButton(
                onClick = {
                    onPinClick()
                    offsetX.floatValue = 0f
                },
                modifier = Modifier
                    .size(48.dp)
                    .background(
                        if (entity.isPinned) c.textSecondary else c.primary,
                        CircleShape
                    )
            ) {
                // The circle behind this icon turns textSecondary when the conversation is already
                // pinned, and primary otherwise.
                PinnedIconContent(entity, c)()
            }

            Spacer(modifier = Modifier.width(8.dp))

            // 免打扰按钮
            IconButton(
                onClick = {
                    onMuteClick()
                    offsetX.floatValue = 0f
                },
                modifier = Modifier
                    .size(48.dp)
                    .background(
                        if (entity.isMuted) c.textSecondary else c.statusWarning,
                        CircleShape
                    )
            ) {
                // The circle behind this icon turns textSecondary when the conversation is already
                // muted, and statusWarning otherwise.
                ConversationMuteIconContent(entity, c)
            }

            Spacer(modifier = Modifier.width(8.dp))

            // 删除按钮
            IconButton(
                onClick = {
                    onDeleteClick()
                    offsetX.floatValue = 0f
                },
                modifier = Modifier
                    .size(48.dp).background(
                        c.statusError,
                        CircleShape
                    )
            ) {
                // The delete action only calls onDeleteClick and closes the row. Any confirmation
                // happens in the caller.
                DeleteIconLambda(c)()
            }
        }

        // 卡片内容
        ConversationItem(
            entity = entity,
            selected = selected,
            onClick = { onClick(); offsetX.floatValue = 0f },
            modifier = Modifier
                .fillMaxWidth()
                .offset { IntOffset(offsetX.floatValue.roundToInt(), 0) }
                .pointerInput(Unit, DragGestureHandler(actionWidth, offsetX))
        )
    }
}

/**
 * 同步中 Banner
 */
@Composable
fun SyncBanner() {
    // The background is primary at 12% alpha, behind primary-colored text and spinner.
    val c = LocalThemeColors.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(c.primary.copy(alpha = 0.12f))
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // No progress value is passed, so the indicator spins indefinitely while the banner is
        // shown.
        CircularProgressIndicator(
            modifier = Modifier.size(14.dp),
            color = c.primary,
            strokeWidth = 2.dp
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = "正在同步历史消息...",
            color = c.primary,
            fontSize = 12.sp
        )
    }
}

/**
 * 错误提示
 */
@Composable
fun ErrorContent(
    message: String,
    onRetry: () -> Unit
) {
    // Only shows the message and forwards the retry tap. Clearing the error or reloading is left
    // to onRetry.
    val c = LocalThemeColors.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = message,
            color = c.statusError,
            style = MaterialTheme.typography.bodyLarge
        )
        Spacer(modifier = Modifier.height(16.dp))
        TextButton(onClick = onRetry) {
            Text("重试", color = c.primary)
        }
    }
}

/**
 * 删除确认对话框
 */
@Composable
fun DeleteConversationDialog(
    name: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    val c = LocalThemeColors.current
    // A tap outside or back press calls onDismiss, the same as the cancel button. Confirm only
    // calls onConfirm, so hiding the dialog after a delete is up to the caller.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("删除会话") },
        text = { Text("确定要删除「$name」吗？本地消息记录将被清空，服务器上的历史记录仍可同步。") },
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text("删除", color = c.statusError)
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text("取消")
            }
        }
    )
}
