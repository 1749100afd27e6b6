/*
 * Picks, by index, one of several unrelated callbacks or composable bodies, each reading its
 * captured value from target. invoke runs the callback kinds: 0–5 do nothing there, 6 and 7 pass a
 * group id and name to submitGroupName, 8 sends a user report, and every other index counts
 * coroutine context elements against a flow collector's context. Content draws the confirmation
 * text for kinds 0–5. target must have the type the chosen branch casts it to, or the cast throws
 * ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.chat2

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import app.party.ui.emitInvitation
import app.social.ui.submitReportCoroutine
import com.alderex.R
import com.alderex.data.local.entity.ConversationEntity
import com.alderex.data.remote.model.FriendInfo
import com.alderex.data.remote.model.GroupMemberResponse
import com.alderex.ui.party.PartyDetailViewModel
import com.alderex.ui.social.FriendDetailViewModel
import app.favorites.FavoriteLocation
import app.favorites.FavoriteStatusItem
import java.net.URLEncoder
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

/**
 * Several two-argument callbacks and composable bodies in one class. [index] selects the body to run;
 * [target] carries the captured value it reads.
 */
class ComposableActions(
    private val target: Any,
    private val index: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (index) {
            // These kinds are drawn by Content().
            0, 1, 2, 3, 4, 5 -> Unit

            // p1 may be any Number; toLong narrows it, so a fractional value is truncated.
            6, 7 -> submitGroupName((p1 as Number).toLong(), p2 as String)
    
            8 -> {
                val reason = p1 as String
    
                val detail = p2 as String?
    
                val friendDetailViewModel = target as FriendDetailViewModel
    
                // The dialog is dismissed before the report starts, so it closes at once rather
                // than after the request.
                friendDetailViewModel.dismissReportDialog()

                val userId = friendDetailViewModel.userId

                // The report runs in the view model's scope, so it ends with that view model, not
                // with the composable; a null detail is sent as an empty string.
                friendDetailViewModel.viewModelScope.launch {
                    friendDetailViewModel.submitReportCoroutine(userId, reason, detail ?: "")
                }
            }
            // Counts the context elements of an emission that match the collector's context.
            else -> {
                val acc = (p1 as Number).toInt()
    
                val element = p2 as CoroutineContext.Element
    
                val key = element.key
    
                // The collector's own element under the same key, or null when the collector's
                // context has none.
                val cancelParent = (target as SafeCollector<*>).collectContext[key]
    
                return when (key) {
                    Job.Key -> {
                        // Safe cast, we've just checked the type
    
                        cancelParent as Job?
    
                        // Walk up past scope coroutines to the job that emitted
    
                        var child: Job? = element as Job
    
                        // Example: emitter S1 is a ScopeCoroutine whose parent is the collector's
                        // job J; the loop moves from S1 to J and stops, so the check passes. A
                        // plain job other than J stops the loop at once.
                        while (child != null) {
                            if (child === cancelParent
                                || child !is ScopeCoroutine<*>
                            ) {
                                break
                            }
    
                            child = child.parent
                        }
    
                        // Reaching null or a non-scope job other than the collector's means the
                        // value came from another coroutine, and error throws
                        // IllegalStateException.
                        if (child !== cancelParent)
                            error(
                                "Flow invariant is violated:\n" +
                                        "\t\tEmission from another coroutine is detected.\n" +
                                        "\t\tChild of $child, expected child of $cancelParent.\n" +
                                        "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                                        "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                            )
    
                        // A Job adds one only when the collector's context also has one; if both
                        // lack it the count is unchanged.
                        if (cancelParent != null) acc + 1 else acc
                    }
    
                    else -> {
                        // Any other element must be the same instance. A mismatch returns
                        // Int.MIN_VALUE, and later increments leave the total negative: collector
                        // {J, D1} against emission {J, D2} ends near Int.MIN_VALUE instead of at
                        // 2.
                        if (element !== cancelParent) Int.MIN_VALUE else acc + 1
                    }
                }
            }
        }
        return Unit
    }

    /**
     * Draws the body for the current index.
     */
    @Composable
    fun Content() {
        when (index) {
            // Kinds 0 and 1 share one string resource and differ only in the name they insert: a
            // friend's display name or a conversation's target nickname.
            0 -> Text(stringResource(R.string.im_forward_confirm, (target as FriendInfo).displayName))
            1 -> Text(stringResource(R.string.im_forward_confirm, (target as ConversationEntity).targetNickname))
            2 -> Text("确定要将「${(target as GroupMemberResponse).nickname}」移出群聊吗？")
            3 -> {
                val selected = target as Set<*>
                // The count is shown only when the set is non-empty: three entries give the
                // counted label, an empty set gives the bare one.
                Text(
                    if (selected.isNotEmpty()) "邀请成员（已选 ${selected.size} 人）" else "邀请成员",
                )
            }
            4 -> {
                val loc = target as FavoriteLocation
                val name = loc.name
                // A blank location name is replaced by a generic placeholder, so the quotes never
                // surround nothing.
                Text(
                    text = "确定要取消收藏「${if (name.isBlank()) "此位置" else name}」吗？",
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            else -> Text(
                text = "确定要取消收藏「${(target as FavoriteStatusItem).nickname}」的这条动态吗？",
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }

    fun submitGroupName(groupId: Long, groupName: String): Unit {
        when (index) {
            // URL-encoding keeps the name in one route segment: "A/B" becomes "A%2FB" and a space
            // becomes "+".
            6 -> (target as NavHostController).navigate("group_chat/${groupId}/${URLEncoder.encode(groupName, "UTF-8")}")
            else -> {
                val detailViewModel = target as PartyDetailViewModel

                // Any index other than 6 reads target as a PartyDetailViewModel and sends the
                // invitation in its scope.
                detailViewModel.viewModelScope.launch {
                    emitInvitation(detailViewModel, groupId, groupName)
                }
            }
        }
    }
}
