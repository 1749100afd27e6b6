/*
 * Fills a lazy list from the current group list, one item per group, with keys and content types
 * computed by ListMapper and each row drawn by GroupListItemContent.
 */
package app.chat2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import com.alderex.ui.im.GroupViewModel
import app.composables2.ListMapper
import app.theme.AppThemeColors

/**
 * 渲染群聊列表项
 */
class GroupListContent(
    val items: State<GroupUiState>,
    val callbacks: AppThemeColors,
    val viewModel: GroupViewModel,
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        // Read once per call; every row lambda captures this same list.
        val groupList = items.value.groups
        val itemKey = ListItemKeys.groupKey
        val itemColors = callbacks
        listScope.items(
            count = groupList.size,
            key = ListMapper(itemKey, groupList, 5),
            contentType = ListMapper(ListItemKeys.groupContentType, groupList, 6),
        ) { index -> GroupListItemContent(groupList, itemColors, items, viewModel, 0)(this, index) }
    }
}
