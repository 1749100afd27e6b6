/*
 * Shows a full-screen picker for choosing where to forward one message. The top-level composable
 * reads the view model's state and event flow, then hands the padded body to the
 * ForwardPickerScreen class. That class draws a preview card, then a loading, error, empty or list
 * body, with an optional forwarding overlay on top. The two selection states are created at the
 * top, passed down into the list, and read back at the top to decide whether the confirmation
 * dialog shows. Clearing the chosen state closes the dialog.
 */
package app.chat2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.composables.StringUtils
import app.theme.AppThemeColors
import app.theme.WhereDrunkColors.LocalThemeColors
import com.alderex.R
import com.alderex.data.local.entity.ConversationEntity
import com.alderex.data.remote.model.FriendInfo
import com.alderex.ui.im.ForwardPickerViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * The forward picker: 选择转发对象 over [ForwardPickerScreen]'s body; the picker loads once per message
 * (ForwardPickerIdSync), a tapped group or friend asks 确定转发给…吗？ and 转发 forwards message [chatId]
 * there (ForwardPickClickAction); ForwardResultToast shows the outcome and, once forwarded, runs [onSelect].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ForwardPickerScreen(chatId: Long, chatTitle: String, chatAvatarUrl: String, onSelect: () -> Unit, viewModel: ForwardPickerViewModel) {
    val colors = LocalThemeColors.current
    val context = LocalContext.current
    // collectAsState yields a State rather than a value, so the body class reads uiState.value
    // during its own composition and recomposes whenever the flow emits.
    val uiState = viewModel.pickerUiState.collectAsState()
    // Each state holds at most one pending target. The casts further down require selectedGroup to
    // hold only a ConversationEntity and selectedFriend only a FriendInfo, or null; any other
    // value makes the cast throw.
    val selectedGroup = remember { mutableStateOf<Any?>(null) }
    val selectedFriend = remember { mutableStateOf<Any?>(null) }
    // Keyed on chatId, so the effect is cancelled and relaunched when a different message id
    // arrives, but not on other recompositions.
    LaunchedEffect(chatId) { ForwardPickerIdSync(viewModel, chatId, null).invoke(this, null) }
    // Keyed on Unit, so the event flow is collected for as long as this screen stays composed;
    // each event goes to ForwardResultToast together with the context and onSelect.
    LaunchedEffect(Unit) { viewModel.pickerEventsState.collect { ForwardResultToast(context, onSelect, null).invoke(it, null) } }
    // The body receives chatAvatarUrl as its message and chatTitle as its title, then
    // selectedGroup and selectedFriend as its selection and query states, in that order.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { ForwardPickerTitleComposable() },
                navigationIcon = { IconButton(onClick = onSelect) { ForwardPickerBackIcon() } },
            )
        },
        content = { padding -> ForwardPickerScreen(colors, chatAvatarUrl, chatTitle, uiState, viewModel, selectedGroup, selectedFriend).invoke(padding) },
    )
    // The pending target: a group (ForwardPickClickAction kind 1) or a friend (kind 0).
    val group = selectedGroup.value as ConversationEntity?
    val friend = selectedFriend.value as FriendInfo?
    if (group != null || friend != null) {
        // When both states are set, the group wins: it is shown, forwarded with kind 1, and is the
        // only state cleared on dismiss, so a still-set friend produces a second dialog
        // afterwards.
        val state = if (group != null) selectedGroup else selectedFriend
        // The label falls back from the group's targetNickname to the friend's remark and then to
        // the nickname; for example, a friend with remark null and nickname "x" is shown as "x".
        AlertDialog(
            onDismissRequest = { state.value = null },
            text = { Text(stringResource(R.string.im_forward_confirm, group?.targetNickname ?: friend!!.remark ?: friend!!.nickname)) },
            confirmButton = {
                TextButton(ForwardPickClickAction(viewModel, chatId, group ?: friend!!, state, if (group != null) 1 else 0)) {
                    Text(stringResource(R.string.im_forward))
                }
            },
            dismissButton = { TextButton({ state.value = null }) { Text(stringResource(R.string.cancel)) } },
        )
    }
}

/**
 * Body of the Scaffold. Implementing a composable function type lets the outer screen pass an
 * instance where a content lambda is expected, with all inputs fixed at construction except the
 * State and MutableState values it reads.
 */
class ForwardPickerScreen(
    private val colors: AppThemeColors,
    private val message: String,
    private val title: String,
    private val uiState: State<ForwardPickerUiState>,
    private val viewModel: ForwardPickerViewModel,
    private val selection: MutableState<Any?>,
    private val query: MutableState<Any?>
) : @Composable (PaddingValues) -> Unit {

    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        // Both the column and the forwarding overlay are children of the outer box, so the overlay
        // is laid over the column rather than below it.
        Box(Modifier.fillMaxSize().padding(paddingValues)) {
            Column(Modifier.fillMaxSize()) {
                // Preview card of the message being forwarded
                if (message.length > 0 || title.length > 0) {
                    // The card is inset 16dp horizontally and 12dp vertically; its content a further 14dp and 12dp.
                    Row(
                        Modifier.padding(16.dp, 12.dp).fillMaxWidth().let { StringUtils.rounded(14f, it) }
                            .background(colors.cardBg).padding(14.dp, 12.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // The title text is confined to a 36dp square, and the weighted column
                        // beside it takes all remaining width, so a long message is cut by the
                        // ellipsis instead of widening the row.
                        Text(title, Modifier.size(36.dp), style = MaterialTheme.typography.headlineMedium)
                        Spacer(Modifier.width(10.dp))
                        Column(Modifier.weight(1f)) {
                            // The label is fixed text rather than a string resource, drawn in the
                            // secondary text colour at alpha 0.5.
                            Text("转发消息", color = colors.textSecondary.copy(alpha = 0.5f), fontWeight = FontWeight.SemiBold,
                                style = MaterialTheme.typography.labelSmall)
                            Spacer(Modifier.height(4.dp))
                            // An empty message falls back to the fixed word 消息. With title "A" and
                            // message "", the card still shows because the title is non-empty, and
                            // its second line reads 消息.
                            Text(if (message.length == 0) "消息" else message, color = colors.textPrimary, overflow = TextOverflow.Ellipsis,
                                maxLines = 1, style = MaterialTheme.typography.bodyMedium)
                        }
                    }
                }
                // The branches are checked in order: loading, error, empty, list.
                val state = uiState
                // isLoading is tested first, so a state that is loading and also carries an error
                // shows only the spinner.
                if (state.value.isLoading) {
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
                } else if (state.value.error != null) {
                    Column(Modifier.fillMaxSize().padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                        // The !! relies on the branch test just above. The retry button launches
                        // in the view model's scope, so the reload keeps running even if this
                        // screen leaves composition.
                        Text(state.value.error!!, color = colors.statusError, style = MaterialTheme.typography.bodyLarge)
                        // 重试 reloads the targets (DispatchLambda kind 9).
                        TextButton({ viewModel.viewModelScope.launch(block = ForwardPickerLoader2(viewModel, null)) }) { Text(stringResource(R.string.retry)) }
                    }
                } else if (state.value.friends.isEmpty() && state.value.groups.isEmpty()) {
                    // Reached only when not loading, with no error and both lists empty; one
                    // non-empty list is enough to show the list instead.
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Text(stringResource(R.string.im_forward_no_target), color = colors.textSecondary, style = MaterialTheme.typography.bodyLarge)
                    }
                } else {
                    // The list gets the State object itself and both selection states; the outer
                    // screen's dialog appears as soon as either state becomes non-null.
                    LazyColumn(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top) { ForwardListContent(state, colors, selection, query) }
                }
            }
            // The overlay depends only on isForwarding, over any of the four bodies.
            if (uiState.value.isForwarding) {
                // The scrim is textPrimary at alpha 0.25 and fills the padded box. The centred
                // 48dp card, passed through StringUtils.rounded with 12f, uses cardBg like the
                // preview card.
                Box(Modifier.fillMaxSize().background(colors.textPrimary.copy(alpha = 0.25f)), contentAlignment = Alignment.Center) {
                    Box(StringUtils.rounded(12f, Modifier.size(48.dp)).background(colors.cardBg), contentAlignment = Alignment.Center) {
                        Text("↪️", style = MaterialTheme.typography.headlineMedium)
                    }
                }
            }
        }
    }
}
