/*
 * Loads friends for FriendListViewModel and writes the outcome into its state, network-source flag
 * and event channel. invoke marks loading, calls getNotifications(1, 20, null) under a 10-second
 * timeout, then folds the result. Success replaces the list and resets paging, while failure keeps
 * any list already shown. A timeout or AbortException becomes a failed result, and other
 * exceptions are not caught here.
 */
package app.social.ui

import app.auth.AbortException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeout
import app.source.DataSource
import com.alderex.data.remote.model.FriendInfo

import com.alderex.ui.social.FriendListViewModel

internal class FriendListLoadCoroutine(val viewModel: FriendListViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit = with(viewModel) {
        // isLoading becomes true only when the list is empty, so reloading over shown friends does
        // not enter the loading state; any earlier error is cleared.
        state.update { it.copy(isLoading = it.friends.isEmpty(), error = null) }

                        val (result, friendsResult) = try {
                            withTimeout(10_000L) {
                                // Both results are mapped from the same page result, so they
                                // succeed or fail together; the second keeps the first element of
                                // the success value.
                                socialRepository.getNotifications(1, 20, null).let { page -> page.map { } to page.map { it.first } }
                            }
                        } catch (e: TimeoutCancellationException) {
                            // The first message contains 网络, so mapNetError returns the network
                            // text from that branch before its 超时 check.
                            Result.failure<Unit>(Exception("加载超时，请检查网络后重试")) to Result.failure<List<FriendInfo>>(Exception("超时"))
                        } catch (e: AbortException) {
                            // The repository rethrows the end of the session (the refresh token refused); here it
                            // is a failed load like the others.
                            Result.failure<Unit>(e) to Result.failure<List<FriendInfo>>(e)
                        }

                        // Checks run top to bottom and the first match wins; a null error or
                        // message becomes empty and falls through to the generic text.
                        fun mapNetError(err: Throwable?): String {
                            val msg = err?.message.orEmpty()
                            return when {
                                msg.contains("403") -> "登录已过期，请重新登录"
                                msg.contains("401") -> "登录已过期，请重新登录"
                                msg.contains("认证") -> "请先完成实名认证"
                                msg.contains("实名") -> "请先完成实名认证"
                                msg.contains("网络") -> "网络不太给力，请稍后再试"
                                msg.contains("连接") -> "网络不太给力，请稍后再试"
                                msg.contains("超时") -> "网络不太给力，请稍后再试"
                                msg.contains("服务器内部") -> "服务暂时不可用，请稍后重试"
                                msg.contains("获取好友列表失败") -> "服务暂时不可用，请稍后重试"
                                else -> "出了点小问题，请重试"
                            }
                        }

                        result.fold(
                            onSuccess = {
                                // A failed list result still counts as a successful load, just with no friends.
                                val list = friendsResult.getOrElse { emptyList() }
                                networkState.value =
                                    if (networkStateFlow.value) DataSource.NETWORK else DataSource.CACHE
                                state.update {
                                    // Paging restarts at page 1 with hasMore true; the source was
                                    // set to NETWORK only when networkStateFlow holds true,
                                    // otherwise CACHE.
                                    it.copy(
                                        isLoading = false,
                                        isRefreshing = false,
                                        friends = list,
                                        currentPage = 1,
                                        hasMore = true,
                                        error = null,
                                    )
                                }
                            },
                            onFailure = { err ->
                                val hasList = state.value.friends.isNotEmpty()
                                val msg = mapNetError(err)
                                networkState.value = if (hasList) DataSource.CACHE else DataSource.NETWORK
                                state.update {
                                    // With friends shown, the list stays, the source is CACHE and
                                    // the message is emitted as a ShowErrorState event; otherwise
                                    // it becomes the inline error.
                                    it.copy(
                                        isLoading = false,
                                        isRefreshing = false,
                                        error = if (hasList) null else msg,
                                    )
                                }
                                if (hasList) eventChannel.emit(ShowErrorState(msg))
                            },
                        )
    }
}
