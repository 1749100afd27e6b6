package app.chat2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import app.theme.WhereDrunkColors.LocalThemeColors
import com.alderex.ui.im.ForwardPickerViewModel
import kotlinx.coroutines.launch

/**
 * The forward picker (ForwardPickerContent's body): the group conversations and the friends
 * (ForwardPickerLoader2); a tap forwards message [chatId] there (forwardMessage to a group,
 * forwardMessageToFriend to a friend), and ForwardResultToast shows the outcome and, once
 * forwarded, runs [onSelect].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ForwardPickerScreen(chatId: Long, chatTitle: String, chatAvatarUrl: String, onSelect: () -> Unit, viewModel: ForwardPickerViewModel) {
    val colors = LocalThemeColors.current
    val context = LocalContext.current
    val state = viewModel.pickerUiState.collectAsState().value
    LaunchedEffect(chatId) { ForwardPickerLoader2(viewModel, null).run(this) }
    LaunchedEffect(Unit) { viewModel.pickerEventsState.collect { ForwardResultToast(context, onSelect, null).invoke(it, null) } }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(chatTitle) },
                navigationIcon = { IconButton(onClick = onSelect) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回") } },
            )
        },
    ) { padding ->
        LazyColumn(Modifier.fillMaxSize().padding(padding)) {
            if (chatAvatarUrl.isNotEmpty()) item { Text(chatAvatarUrl, Modifier.padding(16.dp), color = colors.textSecondary, maxLines = 2) }
            when {
                state.isLoading -> item { Text("加载中...", Modifier.padding(16.dp), color = colors.textSecondary) }
                state.error != null -> item { Text(state.error, Modifier.padding(16.dp), color = colors.statusError) }
                state.groups.isEmpty() && state.friends.isEmpty() -> item { Text("暂无可转发的对象", Modifier.padding(16.dp), color = colors.textSecondary) }
            }
            if (state.groups.isNotEmpty()) item { Text("群聊", Modifier.padding(16.dp, 8.dp), fontSize = 13.sp, color = colors.textSecondary) }
            items(state.groups, key = { it.id }) { group ->
                Text(group.targetNickname, color = colors.textPrimary, modifier = Modifier.fillMaxWidth()
                    .clickable(enabled = !state.isForwarding) { viewModel.viewModelScope.launch { forwardMessage(viewModel, chatId, group.targetUserId) } }
                    .padding(16.dp))
            }
            if (state.friends.isNotEmpty()) item { Text("好友", Modifier.padding(16.dp, 8.dp), fontSize = 13.sp, color = colors.textSecondary) }
            items(state.friends, key = { it.userId }) { friend ->
                Text(friend.remark ?: friend.nickname, color = colors.textPrimary, modifier = Modifier.fillMaxWidth()
                    .clickable(enabled = !state.isForwarding) { viewModel.viewModelScope.launch { forwardMessageToFriend(viewModel, chatId, friend.userId) } }
                    .padding(16.dp))
            }
        }
    }
}
