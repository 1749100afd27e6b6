/*
 * Lays out the party list screen as a column with a search field at the top, a tab row for the
 * four list filters, and a pull-to-refresh list filling the rest. The field's text is read from
 * modeState, while edits go to the view model's updateSearchQuery. The selected tab and the
 * refresh indicator are read from uiState, so all three parts follow state that the view model
 * drives. The class holds these states so that invoke can be passed wherever a content lambda
 * taking PaddingValues is expected.
 */
package app.party.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.alderex.R
import com.alderex.ui.party.PartyListViewModel

internal class PartyListContent(
        private val modeState: MutableState<String>,
        private val viewModel: PartyListViewModel,
        private val uiState: State<PartyListUiState>,
        private val listState: LazyListState
) {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {

        // The padding from the caller is applied to the whole column, so the search field, tabs
        // and list all stay inside it.
        Column(
                modifier = Modifier.fillMaxSize().padding(paddingValues),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
        ) {
            // 搜索栏
            OutlinedTextField(
                    value = modeState.value,
                    onValueChange = viewModel::updateSearchQuery,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                    placeholder = { Text("搜索酒局标题或地点") },
                    leadingIcon = { PartyListSearchIcon() },
                    singleLine = true,
                    shape = RoundedCornerShape(24.dp)
            )

            // Tab 栏
            val tabList =
                    listOf(
                            PartyListFilter.PUBLIC to stringResource(R.string.party_tab_public),
                            PartyListFilter.FRIENDS to stringResource(R.string.party_tab_friends),
                            PartyListFilter.NEARBY to stringResource(R.string.party_tab_nearby),
                            PartyListFilter.MINE to stringResource(R.string.party_tab_mine)
                    )
            // This is the position of the current filter in tabList, so FRIENDS gives 1.
            // indexOfFirst yields -1 when currentTab is not one of the four.
            val selectedIndex = tabList.indexOfFirst { it.first == uiState.value.currentTab }
            // The same index goes to both the tab row and PartyListTabs, so the highlight and the
            // tab content agree on which filter is selected.
            TabRow(
                    selectedTabIndex = selectedIndex,
                    modifier = Modifier.fillMaxWidth(),
                    tabs = PartyListTabs(tabList, selectedIndex, viewModel)
            )

            // 列表 - 支持下拉刷新
            PullToRefreshBox(
                    isRefreshing = uiState.value.isRefreshing,
                    onRefresh = PartyListActions(viewModel, 1),
                    modifier = Modifier.fillMaxSize(),
                    content = PartyListPullToRefreshContent(listState, uiState, viewModel)
            )
        }
    }
}
