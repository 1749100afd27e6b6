/*
 * Builds the create-group page in Compose: a top bar with a back button and title, a body drawn by
 * CreateGroupContent, a snackbar host, and two dialogs, one for quota limits and one for a notice.
 * Friends are requested once when the screen enters composition, and a second effect writes event
 * results into remembered dialog states that the dialog blocks at the end of the screen read.
 * FriendSelectItem draws one selectable friend row, shared by the lazy-list extension and
 * CreateGroupForm. CreateGroupForm keeps its name and selection in its own remembered state, so
 * its selection is separate from the view model's selectedMemberIds that createGroupFriendItems
 * toggles.
 */
package app.chat2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.alderex.data.remote.model.FriendInfo
import com.alderex.ui.im.GroupViewModel
import app.ui.components.AvatarImage
import dialog.QuotaDialog
import app.theme.AppThemeColors
import app.theme.WhereDrunkColors.LocalThemeColors
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.layout.PaddingValues

/**
 * Screen for naming a new group, choosing its type (normal or burn) and picking members: its body is
 * CreateGroupContent, whose create button hands the trimmed name, the selected ids and onDone to the
 * view model's createGroup.
 */
@Composable
fun CreateGroupScreen(
    onBack: () -> Unit = {},
    onDone: (String, String) -> Unit = { _, _ -> },
    onUpgrade: () -> Unit = {},
    onNoticeConfirm: (() -> Unit)? = null,
    model: GroupViewModel = viewModel()
) {
    // Collected as a State object rather than through a delegate, so the State itself can be
    // handed to CreateGroupContent.
    val uiState = model.uiState.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    val colors = LocalThemeColors.current
    // Each dialog value is a remembered MutableState that is also read through a delegate: the
    // delegate serves this composable, while the raw state object goes to GroupScreenEffect so the
    // effect can set it.
    val showQuotaState = remember { mutableStateOf(false) }
    var showQuotaDialog by showQuotaState
    val quotaMessageState = remember { mutableStateOf("") }
    val quotaMessage by quotaMessageState
    val quotaTitleState = remember { mutableStateOf("") }
    val quotaTitle by quotaTitleState
    // Default button label, kept until an event replaces it; it survives recomposition but starts
    // over if the screen leaves composition and returns.
    val quotaButtonState = remember { mutableStateOf("去升级") }
    val quotaButtonText by quotaButtonState
    val showNoticeState = remember { mutableStateOf(false) }
    var showNoticeDialog by showNoticeState
    // Keyed on Unit, so friends are requested once per entry into composition and not on every
    // recomposition.
    LaunchedEffect(Unit) {
        model.loadFriends()
    }
    // Reacts to one-off events from the view model: messages and dialogs. Events are handled one at
    // a time (GroupScreenEffect): showSnackbar suspends until the snackbar is dismissed or times out,
    // so later events wait in the collector until it closes. An empty title is kept as is and
    // replaced by the default "配额不足" only when the dialog is shown.
    LaunchedEffect(Unit) {
        // The returned function receives this effect's CoroutineScope; the effect is cancelled
        // when the screen leaves composition.
        GroupScreenEffect(model, snackbarHostState, quotaTitleState, quotaMessageState, quotaButtonState, showQuotaState, showNoticeState)(this)
    }
    // The Scaffold's content padding, which accounts for the top bar, is passed to the body so the
    // list is not drawn under the bar.
    Scaffold(
        topBar = {
            Column {
                // Flat surface with zero elevation; the separation from the body comes only from
                // the half-dp divider below it.
                Surface(
                    color = colors.surface,
                    shadowElevation = 0.dp,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        IconButton(
                            onClick = onBack,
                            modifier = Modifier.padding(horizontal = 4.dp)
                        ) {
                            Icon(
                                Icons.AutoMirrored.Filled.ArrowBack,
                                contentDescription = "返回",
                                tint = colors.primary,
                                modifier = Modifier.size(22.dp)
                            )
                        }
                        // Weight 1 gives the title all width left after the icon button, and one
                        // line with an ellipsis keeps a long title from making the bar taller.
                        Text(
                            "添加群聊",
                            fontSize = 17.sp,
                            fontWeight = FontWeight.SemiBold,
                            color = colors.textPrimary,
                            modifier = Modifier.weight(1.0f),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                }
                HorizontalDivider(color = colors.divider, thickness = 0.5.dp)
            }
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = colors.background
    ) { padding -> CreateGroupContent(colors, model, uiState, onDone)(padding) }
    // Dialogs are drawn after the Scaffold, so they show over the page whenever their flag is
    // true; the flags are turned on by the event effect and off by the dialog buttons.
    if (showQuotaDialog) {
        // Keyed on onUpgrade so a new callback from the caller gets a fresh lambda; the dialog is
        // closed before the upgrade callback runs.
        val onConfirm = remember(onUpgrade) {
            {
                showQuotaDialog = false
                onUpgrade()
            }
        }
        // Needs no key, since it only writes the remembered state, which stays the same object
        // across recompositions.
        val onDismiss = remember { { showQuotaDialog = false } }
        QuotaDialog(
            quotaTitle.ifEmpty { "配额不足" },
            quotaMessage,
            quotaButtonText,
            onConfirm,
            onDismiss
        )
    }
    // Confirm closes the dialog and then calls onNoticeConfirm if the caller gave one; with the
    // default null it only closes. Cancel and a tap outside both just close it.
    if (showNoticeDialog) {
        val onDismiss = remember { { showNoticeDialog = false } }
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(
                    onClick = {
                        showNoticeDialog = false
                        onNoticeConfirm?.invoke()
                    }
                ) {
                    Text("确定")
                }
            },
            dismissButton = {
                TextButton(onClick = { showNoticeDialog = false }) {
                    Text("取消")
                }
            },
            title = { Text("提示") },
            text = { Text("请确认后继续") }
        )
    }
}

/**
 * One tappable friend row: a round check mark, the avatar and a name column, with a faint primary
 * tint across the whole width when selected.
 */
@Composable
fun FriendSelectItem(friend: FriendInfo, selected: Boolean, onClick: () -> Unit) {
    val colors = LocalThemeColors.current
    // clickable comes before background and padding, so the tap area and ripple cover the full
    // row, padding included.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .background(
                if (selected) colors.primary.copy(alpha = 0.08f) else Color.Transparent
            )
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The circle is clipped before its fill, so the fill stays round; unselected it shows only
        // a 40% alpha border, selected it is filled and bordered in primary with a check drawn on
        // top.
        Box(
            modifier = Modifier
                .size(24.dp)
                .clip(CircleShape)
                .background(
                    if (selected) colors.primary else Color.Transparent
                )
                .border(
                    2.dp,
                    if (selected) colors.primary else colors.textSecondary.copy(alpha = 0.4f),
                    CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            if (selected) {
                Icon(
                    Icons.Filled.Check,
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = colors.textOnPrimary
                )
            }
        }
        Spacer(modifier = Modifier.width(12.dp))
        AvatarImage(
            friend.avatarUrl,
            44.dp
        )
        Spacer(modifier = Modifier.width(12.dp))
        Column(
            modifier = Modifier.weight(1.0f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                friend.displayName,
                color = colors.textPrimary,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodyLarge
            )
            // Read once into a local so the emptiness check and the comparison use the same value.
            val remark = friend.remark
            // The nickname is only shown under a remark that differs from it
            if (!remark.isNullOrEmpty() && remark != friend.nickname) {
                // For example remark "Boss" with nickname "Lee" shows "Lee" in small faded text
                // under "Boss"; a null or empty remark, or one equal to the nickname, adds nothing
                // here.
                Spacer(modifier = Modifier.height(1.dp))
                Text(
                    friend.nickname,
                    color = colors.textSecondary.copy(alpha = 0.45f),
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}

/** CreateGroupContent's friend rows: a tap adds the friend to the view model's selection or takes it out. */
fun LazyListScope.createGroupFriendItems(uiState: State<GroupUiState>, colors: AppThemeColors, viewModel: GroupViewModel) =
    items(uiState.value.friends) { friend -> FriendSelectItem(friend, friend.userId in uiState.value.selectedMemberIds) { viewModel.toggleMember(friend.userId) } }

/**
 * The page's first body, which makes a normal group: a name of at most 64 characters and the picked friends, on submit
 * the trimmed name, the selected ids and onDone go to the view model's createGroup. The page now draws
 * CreateGroupContent, which also offers the burn type.
 */
@Composable
internal fun CreateGroupForm(padding: PaddingValues, model: GroupViewModel, uiState: State<GroupUiState>, colors: AppThemeColors, onDone: (String, String) -> Unit) {
        // Name and selection live only in this composable's remembered state; they are lost when
        // it leaves composition and never touch the view model's selection.
        var groupName by remember { mutableStateOf("") }
        // A list rather than a set: taps add an id only when it is absent, so each id appears once
        // as long as friends holds no repeated userId.
        var selectedIds by remember { mutableStateOf(emptyList<Long>()) }
        val friends = uiState.value.friends
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .background(colors.background)
        ) {
            LazyColumn(modifier = Modifier.weight(1.0f)) {
                item {
                    Column(modifier = Modifier.padding(16.dp)) {
                        Text(
                            "群名称",
                            fontWeight = FontWeight.SemiBold,
                            color = colors.textPrimary
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        OutlinedTextField(
                            value = groupName,
                            onValueChange = {
                                if (it.length <= 64) {
                                    groupName = it
                                }
                            },
                            modifier = Modifier.fillMaxWidth(),
                            singleLine = true,
                            placeholder = { Text("请输入群名称") }
                        )
                        // Counts the untrimmed name, so leading and trailing spaces count toward
                        // 64 even though createGroup gets the trimmed name.
                        Text(
                            "${groupName.length}/64",
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentWidth(Alignment.End),
                            style = MaterialTheme.typography.labelSmall,
                            color = colors.textSecondary
                        )
                    }
                }
                item {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            "选择成员 ${selectedIds.size}",
                            style = MaterialTheme.typography.titleSmall,
                            color = colors.textPrimary
                        )
                        // Select-all compares only sizes: with 3 friends and 3 ids selected a tap
                        // clears the list, with 2 selected it selects all 3. With no friends both
                        // sizes are 0, so the label reads as deselect and a tap leaves the list
                        // empty.
                        TextButton(
                            onClick = {
                                selectedIds = if (selectedIds.size == friends.size) {
                                    emptyList()
                                } else {
                                    friends.map { it.userId }
                                }
                            }
                        ) {
                            Text(
                                if (selectedIds.size == friends.size) "取消全选" else "全选"
                            )
                        }
                    }
                }
                // A tap on a selected friend removes its id with minus, otherwise plus appends it;
                // both build a new list, and assigning it to the state triggers recomposition.
                items(friends) { friend ->
                    FriendSelectItem(
                        friend = friend,
                        selected = friend.userId in selectedIds,
                        onClick = {
                            selectedIds =
                                if (friend.userId in selectedIds) selectedIds - friend.userId else selectedIds + friend.userId
                        }
                    )
                }
            }
            // Enabled only with a non-blank name and at least one member: a name of only spaces
            // keeps it disabled, while " Team " passes and is sent as "Team". Pressing it does not
            // clear the form, and onDone is passed to createGroup as given.
            Button(
                onClick = {
                    model.createGroup(groupName.trim(), selectedIds, onDone)
                },
                enabled = groupName.isNotBlank() && selectedIds.isNotEmpty(),
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colors.surface)
                    .padding(16.dp, 12.dp)
            ) {
                Text("创建群")
            }
        }
}
