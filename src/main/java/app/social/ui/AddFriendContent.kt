/*
 * Renders the add-friend screen from one AddFriendContract.State: a search field, a scan entry
 * card, then one of four bodies, with a send-request dialog drawn after the column. Every user
 * action becomes an Event passed to viewModel.onEvent, so this composable keeps no state of its
 * own and changes only when the view model publishes a new state through uiState.
 */
package app.social.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.social.ui.AddFriendContract.Event
import com.alderex.ui.social.AddFriendViewModel

@Composable
fun AddFriendContent(
  paddingValues: PaddingValues,
  viewModel: AddFriendViewModel,
  onNavigateToScan: () -> Unit,
  uiState: State<AddFriendContract.State>,
) {

  // Delegated read of the State object, so each read of state recomposes this function when the
  // view model replaces the value.
  val state by uiState

  Column(
    modifier = Modifier
        .fillMaxSize()
        .padding(paddingValues)
        .imePadding(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    // 搜索区域
    searchSection(state.searchKeyword, { viewModel.onEvent(Event.UpdateKeyword(it)) }, {
      viewModel.onEvent(Event.Search)
    }, state.isSearching, Modifier.padding(16.dp))

    // 扫码添加入口
    scanEntryCard(onNavigateToScan, Modifier.padding(horizontal = 16.dp))

    Spacer(modifier = Modifier.height(16.dp))

    // Branches are checked in order, so isSearching wins over all others; e.g. with hasSearched
    // false, no results but error set, the hint is skipped and the empty-result body is shown.
    when {
      state.isSearching -> {
        loadingContent()
      }
      // 初始状态
      !state.hasSearched &&
          state.searchResults.isEmpty() &&
          !state.isSearching &&
          state.error == null -> {
        initialHint()
      }
      // 空结果
      state.searchResults.isEmpty() -> {
        emptySearchResult()
      }
      // 搜索结果列表
      else -> {
        searchResultDivider(state.searchResults.size)
        searchResultList(state.searchResults) { viewModel.onEvent(Event.SelectUser(it)) }
      }
    }
  }

  // 发送好友请求对话框
  val selectedUser = state.selectedUser
  // Copied to a local so the null check smart-casts; the dialog appears whenever a user is
  // selected, whichever body is showing.
  if (selectedUser != null) {
    sendRequestDialog(selectedUser, state.requestMessage, { message ->
      viewModel.onEvent(Event.UpdateRequestMessage(message))
    }, { viewModel.onEvent(Event.SendRequest) }, { viewModel.onEvent(Event.DismissDialog) }, state.isSending)
  }
}
