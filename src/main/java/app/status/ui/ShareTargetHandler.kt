/*
 * Serves two share-target callbacks, chosen by kind. Kind 0 stores a ChatTab and may start loading
 * friends. Any other kind applies a search query to the conversation, friend and group lists. Both
 * update the view model's state through compare-and-set loops, so a concurrent write is not lost.
 */
package app.status.ui

import androidx.lifecycle.viewModelScope
import com.alderex.ui.status.ShareTargetViewModel
import kotlinx.coroutines.launch

class ShareTargetHandler(val viewModel: com.alderex.ui.status.ShareTargetViewModel, val kind: Int) : (kotlin.Any?) -> kotlin.Unit {
    override fun invoke(p1: kotlin.Any?) {
        when (kind) {
            0 -> {
                val tab = p1 as app.status.ui.ChatTab
                val c = viewModel.state
                while (true) { val cv = c.value; val nv = cv.copy(selectedTab = tab); if (c.compareAndSet(cv, nv)) break }
                // Friends load only on the friends tab with an empty list and no load already
                // running, which avoids duplicate loads on repeated tab switches.
                if (tab == app.status.ui.ChatTab.FRIENDS && c.value.friends.isEmpty() && !c.value.isLoadingFriends) { viewModel.viewModelScope.launch { LoadFriendsJob(viewModel)() } }
            }
            else -> {
                val query = p1 as String
    val c = viewModel.state
    // An empty query restores the full lists. Otherwise matching is case-insensitive: nickname or
    // last message for conversations and groups, nickname or remark for friends. A null last
    // message or remark counts as empty, so "an" matches nickname "Anna".
    while (true) { val cv = c.value; val conv = (if (query.isEmpty()) cv.conversations else cv.conversations.filter { conv -> conv.targetNickname.contains(query, ignoreCase = true) || conv.lastMessage.orEmpty().contains(query, ignoreCase = true) }); val fr = (if (query.isEmpty()) cv.friends else cv.friends.filter { fd -> fd.nickname.contains(query, ignoreCase = true) || fd.remark.orEmpty().contains(query, ignoreCase = true) }); val gr = (if (query.isEmpty()) cv.groupConversations else cv.groupConversations.filter { g -> g.targetNickname.contains(query, ignoreCase = true) || g.lastMessage.orEmpty().contains(query, ignoreCase = true) }); val nv = cv.copy(searchKeyword = query, filteredConversations = conv, filteredFriends = fr, filteredGroupConversations = gr); if (c.compareAndSet(cv, nv)) break }
            }
        }
    }
}
