/*
 * Routes emissions from several unrelated flows through one collector class. The constructor's
 * kind picks a branch in emit, and that branch casts state and payload to the types it needs, so
 * callers must pass matching objects or a ClassCastException follows. Branches forward
 * work-constraint results to a listener, map stored preferences to a theme type, filter and
 * convert friend rows, react to a saved-state flag, show snackbars or call callbacks for UI
 * events, send payment outcomes to a view model, or run a side action before re-emitting. Kind 4
 * and every unlisted kind go to emitOnce with an integer.
 */
package app.flow4

import app.chat.ChatUtils
import app.status.ui.setBooleanState
import app.mystatus.AuditApprovedState
import app.mystatus.AuditRejectedState
import app.mystatus.ReviewResult
import app.mystatus.ShowErrorState
import app.payment.PayDone
import app.payment.PayError
import app.payment.PayResult
import app.payment.PayWechatCancelled
import app.storage.SettingsStore
import app.theme.DrinkType
import app.ui.invitation.InvitationUiEvent
import app.ui.invitation.NavigateToTemporaryChat
import app.ui.invitation.ShowError as ShowInvitationError
import app.ui.invitation.ShowMessage
import app.vip.ui.ModelUpdateJob
import app.vip.ui.VipEvent
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.SavedStateHandle
import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.constraints.OnConstraintsStateChangedListener
import androidx.work.impl.model.WorkSpec
import com.alderex.data.local.entity.FriendEntity
import com.alderex.data.remote.model.FriendInfo
import com.alderex.ui.vip.VipViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.launch

// One collector type serving several flows; kind selects which body runs.
class FriendSyncCollector(
    val kind: Int,
    val state: Any?,
    val payload: Any?,
) : FlowCollector<Any?> {
    /**
     * Handles the integer emissions that emit delegates for kind 4 and for any kind it does not
     * list.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun emitOnce(i: Int) {
        when (kind) {
            4 -> {
                // A count of 2 or less resets the int state to 0 and sets the boolean state to
                // false. A count of 3 leaves both unchanged.
                if (i <= 2) {
                    val downstream = state as MutableState<Int>
                    downstream.value = 0
                    setBooleanState(payload as MutableState<Boolean>, false)
                }
            }

            // Sends START once, when the count first becomes positive.
            else -> {
                if (i > 0) {
                    val started = state as Ref.BooleanRef
                    // The flag lives in the caller's shared Ref, so it persists across calls. For
                    // counts 1 then 5, only the 1 sends START, and zero or negative counts never
                    // do.
                    if (!started.element) {
                        started.element = true
                        val downstream = payload as FlowCollector<SharingCommand>
                        downstream.emit(SharingCommand.START)
                    }
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            // Each constraints result is passed to the listener together with the fixed spec from
            // payload.
            0 -> {
                val runner = state as OnConstraintsStateChangedListener
                val spec = payload as WorkSpec
                val result = value as ConstraintsState
                runner.onConstraintsStateChanged(spec, result)
            }
            1 -> {
                val downstream = state as FlowCollector<Any?>
                val settings = value as Preferences
                // The theme name falls back to STANDARD in two cases. If the key is missing, the
                // name is null. If the text matches no DrinkType constant, valueOf throws and
                // runCatching turns that into null.
                val name = settings[SettingsStore.appThemeTypeKey as Preferences.Key<String>]
                val type = name?.let {
                    kotlin.runCatching { DrinkType.valueOf(it) }.getOrNull()
                } ?: DrinkType.STANDARD
                downstream.emit(type)
            }
            2 -> {
                val downstream = state as FlowCollector<Any?>
                // A null level keeps every row. Level 2 keeps only rows whose level text equals
                // "L2".
                val level = payload as Int?
                val source = value as List<FriendEntity>
                val friends = ArrayList<FriendEntity>()
                for (element in source) {
                    if (level == null || ChatUtils.areEqual(element.level, "L$level")) {
                        friends.add(element)
                    }
                }
                val result = ArrayList<FriendInfo>(friends.size)
                for (friend in friends) {
                    // Only "L2" and "L3" map to 2 and 3. "L1", unknown text or any other value
                    // becomes 1. The converted object always gets 0 and null for its two fixed
                    // fields.
                    val levelValue = when (friend.level) {
                        "L2" -> 2
                        "L3" -> 3
                        else -> 1
                    }
                    result.add(
                        FriendInfo(
                            friend.friendId,
                            friend.nickname,
                            friend.avatarUrl,
                            levelValue,
                            0,
                            friend.remarkName,
                            null,
                            friend.isOnline,
                            friend.phone,
                        )
                    )
                }
                // The converted list is emitted once per source list, even when no row passed the
                // filter.
                downstream.emit(result)
            }

            3 -> {
                // False values are ignored. Each true removes the friendAdded entry and raises the
                // badge by exactly one.
                if (!(value as Boolean)) return
                (state as SavedStateHandle).remove<Any>("friendAdded")
                val badge = payload as MutableIntState
                badge.intValue = badge.intValue + 1
            }

            4 -> emitOnce((value as Number).toInt())

            5 -> {
                // Message and error events both show their text. showSnackbar suspends until the
                // snackbar is dismissed, so collection waits. Other event types are dropped.
                when (val event = value as InvitationUiEvent) {
                    is ShowMessage -> (state as SnackbarHostState).showSnackbar(event.message)
                    is ShowInvitationError -> (state as SnackbarHostState).showSnackbar(event.message)
                    is NavigateToTemporaryChat -> {
                        // The callback receives the conversation id, the target user id and the
                        // nickname, in that order.
                        val callback = payload as Function3<String, Long, Any?, Unit>
                        callback(event.conversationId, event.targetUserId, event.targetNickname)
                    }
                    else -> Unit
                }
            }

            6 -> {
                when (val event = value as ReviewResult) {
                    is ShowErrorState -> (state as SnackbarHostState).showSnackbar(event.message)
                    is AuditApprovedState -> (state as SnackbarHostState).showSnackbar("动态审核已通过，已对外公开")
                    is AuditRejectedState -> {
                        val reason = event.reason
                        // A null or blank reason shows the fixed rejection text alone. Otherwise
                        // the reason is appended after a colon.
                        val message = if (reason == null || reason.isBlank()) {
                            "动态审核未通过"
                        } else {
                            "动态审核未通过：$reason"
                        }
                        (state as SnackbarHostState).showSnackbar(message)
                    }
                    else -> Unit
                }
            }

            7 -> {
                when (val event = value as VipEvent) {
                    is VipEvent.ShowError -> (state as SnackbarHostState).showSnackbar(event.message)
                    is VipEvent.PaymentSuccess -> {
                        // Success calls the callback with true and the level carried by the event.
                        // Events other than errors and success are ignored.
                        val callback = payload as Function2<Boolean, Int, Unit>
                        callback(true, event.vipLevel)
                    }
                    else -> Unit
                }
            }

            8 -> {
                val model = state as VipViewModel
                // Success and WeChat cancellation call the model directly. An error launches
                // ModelUpdateJob in the model's scope with the level from payload and the error
                // message, so emit returns without waiting for that job.
                when (val action = value as PayResult) {
                    PayDone -> model.onPaymentSuccess()
                    PayWechatCancelled -> model.showMessage("已取消微信支付")
                    is PayError -> {
                        val vipLevel = payload as String?
                        model.viewModelScope.launch(block = ModelUpdateJob(model, vipLevel, action.message))
                    }
                    else -> Unit
                }
            }

            9 -> {
                val downstream = state as FlowCollector<Any?>
                // The side action completes before the same value goes downstream. If the action
                // throws, the value is not emitted.
                val action = payload as suspend (Any?) -> Unit
                action(value)
                downstream.emit(value)
            }

            else -> emitOnce((value as Number).toInt())
        }
    }
}
