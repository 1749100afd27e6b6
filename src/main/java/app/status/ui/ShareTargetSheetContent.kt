/*
 * Builds the share-target sheet, which has a header with a close button, a tab row, a search
 * field, optional quick actions and a list for the selected tab. Everything shown is read from
 * uiState, so each new ShareTargetUiState recomposes the sheet. Tab and search input go back to
 * ShareTargetViewModel, while list taps only write strings into two MutableStates that the caller
 * owns. A tapped conversation or a confirmed friend goes into searchState, and a friend selected
 * but not yet confirmed goes into pendingState.
 */
package app.status.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors
import com.alderex.ui.status.ShareTargetViewModel

    /**
     * The class only writes searchState and pendingState and never reads them, so whoever creates
     * them decides what the written strings mean.
     */
    class ShareTargetSheetContent(
        private val theme: AppThemeColors,
        private val primaryAction: (() -> Unit)?,
        private val secondaryAction: (() -> Unit)?,
        private val onClose: () -> Unit,
        private val uiState: State<ShareTargetUiState>,
        private val viewModel: ShareTargetViewModel,
        private val searchState: MutableState<String>,
        private val pendingState: MutableState<String>
    ) {
        /**
         * Reading uiState.value during composition subscribes the body to that state, so a change
         * to any field updates the tab, the hint, the text field and the list together.
         */
        @Composable
        operator fun invoke(
            column: ColumnScope
        ) {
            // navigationBarsPadding keeps the last rows above the system navigation bar.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ){
                // The title takes weight 1f, so it absorbs all spare width and pushes the close
                // button to the right edge.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp)
                        .padding(top = 20.dp, bottom = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ){
                    Text(
                        text = "分享给...",
                        style = MaterialTheme.typography.titleLarge.copy(
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold
                        ),
                        color = theme.textPrimary,
                        modifier = Modifier.weight(1f)
                    )
                    IconButton(
                        onClick = onClose,
                        modifier = Modifier.size(36.dp),
                        content = {
                            Text(
                                text = "关闭",
                            )
                        }
                    )
                }
                // Tab栏
                ShareTabRow(
                    selectedTab = uiState.value.selectedTab,
                    onTabSelected = { viewModel.filterConversations(it) }
                )

                // 搜索栏
                val searchHint = if (uiState.value.selectedTab == ChatTab.CONVERSATIONS) {
                    "搜索会话"
                } else {
                    "搜索酒友"
                }
                // The field shows uiState.searchKeyword rather than a local value, and each
                // keystroke goes to viewModel.filterFriends. Text therefore appears only once the
                // view model writes it back: typing "a" after "b" shows "ba" only if the new state
                // carries "ba". Clipping before background gives the rounded pill, and the
                // transparent container and indicator colours let theme.badge show through.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                        .clip(RoundedCornerShape(24.dp))
                        .background(theme.badge),
                    contentAlignment = Alignment.TopStart,
                    content = {
                        TextField(
                            value = uiState.value.searchKeyword,
                            onValueChange = { viewModel.filterFriends(it) },
                            modifier = Modifier.fillMaxWidth(),
                            placeholder = { Text(searchHint) },
                            leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
                            singleLine = true,
                            colors = TextFieldDefaults.colors(
                                focusedTextColor = theme.textPrimary,
                                unfocusedTextColor = theme.textPrimary,
                                focusedContainerColor = Color.Transparent,
                                unfocusedContainerColor = Color.Transparent,
                                cursorColor = theme.primary,
                                focusedIndicatorColor = Color.Transparent,
                                unfocusedIndicatorColor = Color.Transparent
                            )
                        )
                    }
                )

                // The quick actions appear when at least one action is supplied, and
                // ShareQuickActions receives both, so either one may be null.
                if (primaryAction != null || secondaryAction != null) {
                    ShareQuickActions(primaryAction, secondaryAction)
                }

                // 列表区域
                when (uiState.value.selectedTab.ordinal) {
                    // The list follows the tab's ordinal: 0 shows conversations, 1 shows friends,
                    // and any other ordinal leaves the area empty.
                    0 -> {
                        // remember keeps one lambda for this slot across recompositions, so the
                        // list gets a stable callback. The lambda also keeps writing to the
                        // searchState captured at first composition.
                        val onConversationSelected: (String) -> Unit = remember { { searchState.value = it } }
                        ConversationTargetList(
                            uiState.value.isLoadingConversations,
                            uiState.value.conversations,
                            uiState.value.searchKeyword,
                            onConversationSelected
                        )
                    }
                    1 -> {
                        // A friend tap only records a pending choice, and searchState is written
                        // only through the confirm callback below.
                        val onFriendSelected: (String) -> Unit = remember { { pendingState.value = it } }
                        val onFriendConfirmed: (String) -> Unit = remember { { searchState.value = it } }
                        // The friend tab receives both friends and followings, plus the same
                        // searchKeyword that the conversation tab uses.
                        FriendTargetList(
                            uiState.value.isLoadingFriends,
                            uiState.value.friends,
                            uiState.value.followings,
                            uiState.value.searchKeyword,
                            onFriendSelected,
                            onFriendConfirmed
                        )
                    }
                    else -> {}
                }
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
