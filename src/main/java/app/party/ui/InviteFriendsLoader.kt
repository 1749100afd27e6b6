/*
 * Loads the friends who can be invited to the view model's party and mirrors the progress in its
 * form state. It sets the loading flag and clears the error, then queries the repository with the
 * search keyword, or null when the keyword is blank. On success it stores the friend list; on
 * failure it stores the error message.
 */
package app.party.ui

import android.util.Log
import com.alderex.ui.party.PartyDetailViewModel
import kotlinx.coroutines.flow.update

/**
 * 邀请好友列表加载可执行块 —— 供 loadFriendsForInvite 调用。
 *
 * 搜索聚会可邀请的好友列表，结果写回 viewModel.formState.friends。
 */
internal class InviteFriendsLoader(
        private val viewModel: PartyDetailViewModel,
) {
    suspend operator fun invoke() {
        viewModel.formState.update { it.copy(isLoading = true, errorMessage = null) }
        // 空白关键字不作为搜索条件
        val nickname = viewModel.formState.value.searchKeyword.takeIf { !it.isBlank() }
        val id = viewModel.partyId
        // Only page 1 with 20 entries is requested, so friends past the first 20 are not loaded;
        // on success the first part of the returned pair is the list.
        viewModel.partyRepository.getInvitableFriends(
                partyId = id,
                keyword = nickname,
                page = 1,
                pageSize = 20
        )
            .onSuccess {
                val result = it.first
                Log.d(
                    "PartyInvite", "加载成功: partyId=$id, 好友数=${result.size}, " +
                        "friends=${result.map { f -> "${f.nickname}(L${f.friendLevel})" }}"
                )
                viewModel.formState.update {
                    it.copy(
                        isLoading =
                                false, friends = result, errorMessage = null
                    )
                }
            }
            .onFailure {
                val e = it
                // A failure keeps the previous friends list and shows the exception's message, or
                // the fixed retry hint when that message is null.
                viewModel.formState.update {
                    it.copy(
                        isLoading =
                                false,
                        errorMessage = e.message ?: "加载失败，请下拉刷新重试"
                    )
                }
            }
    }
}
