package app.ui.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusManager
import app.social.ui.FriendListContent
import com.alderex.data.remote.model.FriendInfo
import com.alderex.data.remote.model.GroupResponse
import kotlin.jvm.internal.Lambda

/**
 * One body shared by two screens: kind 0 renders StarryFormCard and kind 1 renders
 * FriendListContent. Each field's type depends on kind, so only the matching constructor may fill
 * it; any other pairing makes the casts in invoke throw ClassCastException.
 */
internal class ComposeContentLambda : Lambda<Unit> {
    private val enabled: Boolean; private val firstArg: Any?; private val fourthArg: Any?; private val kind: Int; private val onFirst: Any?; private val onSecond: Any?; private val onThird: Any?; private val fifthArg: Any?; private val receiver: Any?; private val secondArg: Any?; @Composable
    /**
     * Every kind other than 0 takes the friend-list branch.
     */
    public operator fun invoke() { when (kind) { 0 -> { StarryFormCard(receiver as LoginUiState, onFirst as (String) -> Unit, onSecond as (String) -> Unit, firstArg as () -> Unit, secondArg as () -> Unit, enabled, onThird as (Boolean) -> Unit, fourthArg as (Int) -> Unit, fifthArg as FocusManager) } else -> { FriendListContent(receiver as Map<Int, List<FriendInfo>>, fourthArg as List<GroupResponse>, firstArg as Set<Int>, enabled, secondArg as LazyListState, onFirst as (Int) -> Unit, onSecond as (FriendInfo) -> Unit, onThird as (Boolean) -> Unit, fifthArg as (Long, String) -> Unit) } } }
    public constructor(invoke: LoginUiState, onFirst: (String) -> Unit, onSecond: (String) -> Unit, firstArg: () -> Unit, secondArg: () -> Unit, isLogin: Boolean, thirdArg: (Boolean) -> Unit, fourthArg: (Int) -> Unit, focusManager: FocusManager) : super(2) { kind = 0; this.receiver = invoke; this.onFirst = onFirst; this.onSecond = onSecond; this.firstArg = firstArg; this.secondArg = secondArg; this.enabled = isLogin; this.onThird = thirdArg; this.fourthArg = fourthArg; this.fifthArg = focusManager }
    /**
     * Parameter names do not match storage: the List goes to fourthArg, the Set to firstArg and
     * the LazyListState to secondArg, in the order FriendListContent reads them.
     */
    public constructor(invoke: Map<Int, List<FriendInfo>>, onFirst: List<GroupResponse>, onSecond: Set<Int>, thirdArg: Boolean, fourthArg: LazyListState, index: (Int) -> Unit, message: (FriendInfo) -> Unit, copy: (Boolean) -> Unit, focusRequester: (Long, String) -> Unit) : super(2) { kind = 1; receiver = invoke; this.fourthArg = onFirst; this.firstArg = onSecond; enabled = thirdArg; this.secondArg = fourthArg; this.onFirst = index; this.onSecond = message; onThird = copy; fifthArg = focusRequester }
}
