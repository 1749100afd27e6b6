/*
 * Provides group chat dialogs built on Compose Material 3, plus unrelated helpers for null checks,
 * map capacity, single-entry maps, gathering values into a list, turning a raw state into a
 * Result, and rethrowing after a dispatch. The dialogs hold no state of their own. Text and
 * selection come in as parameters and every edit or click goes back through callbacks, so the
 * caller must pass the updated values on the next recomposition.
 */
package app.coroutine.utils

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.chat2.EditGroupNameDialogContent
import app.chat2.InviteMemberSheetContent
import collection.ArrayBackedList
import com.alderex.data.remote.model.FriendInfo
import app.theme.WhereDrunkColors.LocalThemeColors
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException

// 群聊相关弹窗，以及若干通用辅助函数
object GroupDialogs {

    @Composable
    fun showEditAnnouncementDialog(
        currentAnnouncement: String,
        onAnnouncementChange: (String) -> Unit,
        onConfirm: () -> Unit,
        onDismiss: () -> Unit,
    ) {
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = { TextButton(onClick = onConfirm) { Text("发布") } },
            dismissButton = { TextButton(onClick = onDismiss) { Text("取消") } },
            title = { Text("编辑公告") },
            text = {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // The field shows currentAnnouncement as given, so typing has no visible
                    // effect unless the caller stores what onAnnouncementChange reports and passes
                    // it back. onConfirm receives no text.
                    OutlinedTextField(
                        value = currentAnnouncement,
                        onValueChange = onAnnouncementChange,
                        placeholder = { Text("请输入群公告") },
                        singleLine = false,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            },
        )
    }

    /**
     * 修改群名称弹窗，内容交给 [EditGroupNameDialogContent] 渲染。
     */
    @Composable
    fun showEditGroupNameDialog(
        currentName: String,
        onNameChange: (String) -> Unit,
        onConfirm: () -> Unit,
        onDismiss: () -> Unit,
    ) {
        val colors = LocalThemeColors.current
        Dialog(onDismissRequest = onDismiss) {
            EditGroupNameDialogContent(colors, currentName, onNameChange, onConfirm, onDismiss)
        }
    }

    /**
     * 邀请好友入群弹窗。
     *
     * 排除已在群内的成员，支持多选；列表内容交给 [InviteMemberSheetContent]。
     */
    @Composable
    fun showInviteMemberSheet(
        /** 可邀请的好友列表（会被内部过滤掉已在群内的）。 */
        friends: List<FriendInfo>,
        /** 已选中待邀请的好友ID集合。 */
        selectedIds: Set<Long>,
        /** 当前已在群内的成员ID（用于过滤）。 */
        existingMemberIds: Set<Long>,
        loading: Boolean,
        inviting: Boolean,
        onToggleSelect: (Long) -> Unit,
        onConfirm: () -> Unit,
        onDismiss: () -> Unit,
    ) {
        // Recomputed on every recomposition. Friends whose userId is already in the group are
        // dropped before the list is shown.
        val availableFriends = friends.filter { it.userId !in existingMemberIds }
        AlertDialog(
            onDismissRequest = onDismiss,
            title = {
                Text(
                    text = "邀请好友入群",
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                )
            },
            text = {
                InviteMemberSheetContent(
                    loading = loading,
                    availableFriends = availableFriends,
                    selectedFriendIds = selectedIds,
                    onToggleSelect = onToggleSelect,
                )
            },
            confirmButton = {
                TextButton(onClick = onConfirm, enabled = selectedIds.isNotEmpty() && !inviting) {
                    // The button is enabled only with at least one selection and no invite in
                    // progress. The count is the size of selectedIds, not of the filtered list.
                    Text(if (inviting) "邀请中..." else "确认邀请(${selectedIds.size})")
                }
            },
            dismissButton = {
                TextButton(onClick = onDismiss) {
                    Text("取消")
                }
            },
        )
    }

    fun requireSet(value: Any?, type: Class<*>) {
        if (value == null) {
            throw IllegalStateException(type.canonicalName + " must be set")
        }
    }

    fun requireProvided(value: Any?) {
        if (value == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
    }

    fun <T> wrapArray(array: Array<T>): ArrayBackedList<T> = ArrayBackedList(array)

    /** 按预期元素个数计算哈希表初始容量（负数原样返回）。 */
    fun capacityForSize(expectedSize: Int): Int {
        // Negative sizes pass through unchanged. Sizes under 3 get one added. Sizes below 2^30 are
        // divided by 0.75, have one added and are truncated, so 10 gives 14 and 12 gives 17.
        // Anything larger gives Int.MAX_VALUE.
        if (expectedSize < 0) return expectedSize
        return when {
            expectedSize < 3 -> expectedSize + 1
            expectedSize < 1073741824 -> (expectedSize / 0.75F + 1.0F).toInt()
            else -> Int.MAX_VALUE
        }
    }

    /**
     * Collections.singletonMap returns an immutable one-entry map.
     */
    fun <K, V> singletonMapOf(pair: Pair<K, V>): Map<K, V> =
        Collections.singletonMap(pair.first, pair.second)

    /** 把 [element] 追加到 [existing]：空时返回元素本身，单个元素时转为列表。 */
    @Suppress("UNCHECKED_CAST")
    fun appendOrList(existing: Any?, element: Any?): Any? {
        // A null existing returns element itself. An ArrayList is grown in place and the same
        // instance returned. Any other value, including a list that is not an ArrayList, is paired
        // with element in a new ArrayList. So adding a, b and c builds a, then [a, b], then [a, b,
        // c]. If the first element is itself an ArrayList, later elements are added into it.
        return when (existing) {
            null -> element
            is ArrayList<*> -> {
                (existing as ArrayList<Any?>).add(element)
                existing
            }
            else -> {
                val list = ArrayList<Any?>(4)
                list.add(existing)
                list.add(element)
                list
            }
        }
    }

    /**
     * States that are not a Result.Failure are cast to T unchecked, so a wrong T fails only where the value
     * is used.
     */
    @Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    fun <T> toResult(state: Any?): Result<T> =
        if (state is Result.Failure) Result.failure(state.exception) else Result.success(state as T)

    /** 挂起当前协程，并在调度器上以 [exception] 恢复它。 */
    suspend fun throwAfterDispatch(exception: Exception) {
        // Returning COROUTINE_SUSPENDED marks the coroutine as suspended, so this function never
        // completes normally. The exception reaches the caller only when the Runnable on
        // Dispatchers.Default resumes it.
        suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
            Dispatchers.Default.dispatch(continuation.context, Runnable {
                // intercepted() resumes through the coroutine's own interceptor, so the exception
                // is raised through the coroutine's usual dispatching rather than directly inside
                // the Runnable.
                continuation.intercepted().resumeWithException(exception)
            })
            COROUTINE_SUSPENDED
        }
    }

    /** 用第一个条目生成只读的单条目 Map。 */
    fun <K, V> Map<out K, V>.toSingletonMap(): Map<K, V> {
        // Takes the first entry in the map's iteration order and ignores the rest. An empty map
        // makes next() throw NoSuchElementException.
        val entry = entries.iterator().next()
        return Collections.singletonMap(entry.key, entry.value)
    }
}
