package app.chat2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.widgets.ChatTopBar
import com.alderex.ui.im.ChatViewModel
import kotlin.jvm.internal.Lambda

class ChatScreenContent2 : Lambda<Unit>, (Composer, Int) -> Unit {
    val text: String
    val isGroup: Boolean
    val viewModel: ChatViewModel
    val onItemClick: (Any?) -> Unit
    val onItemLongClick: (Any?) -> Unit
    val onBack: () -> Unit
    val membersState: State<*>

    override fun invoke(p1: Composer, p2: Int) {
        if ((p2 and 0xb) == 2 && p1.skipping) {
            p1.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(914689417, p2, -1, "com.alderex.ui.im.ChatScreen.<anonymous> (ChatScreen.kt:724)")
            }
            val text = text
            // Reading .value here ties this lambda to the state, so it recomposes when the state
            // changes. The value must be a ChatUiState, or the cast throws.
            val chatstate = (membersState.value as ChatUiState)
            val istargettyping = chatstate.isTargetTyping
            // Burn mode is shown only for groups. In a direct chat it is false whatever
            // isGroupBurn holds.
            val isgroupburn = isGroup && chatstate.isGroupBurn
            val isGroup = isGroup
            val value = viewModel.groupId
            val targetuserid = viewModel.targetUserId
            // Stays 0 outside groups. In a group it counts members flagged online, for example 3
            // of 5 online gives 3.
            var onlinecount = 0
            if (isGroup) {
                onlinecount = chatstate.groupMembers.count { it.isOnline }
            }
            ChatTopBar(
                text,
                istargettyping,
                isgroupburn,
                isGroup,
                value,
                targetuserid,
                onlinecount,
                onItemClick,
                onItemLongClick,
                onBack,
                p1,
                0,
                0,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    constructor(text: String, isGroup: Boolean, viewModel: ChatViewModel, onItemClick: (Any?) -> Unit, onItemLongClick: (Any?) -> Unit, onBack: () -> Unit, membersState: State<*>) : super(2) {
        this.text = text
        this.isGroup = isGroup
        this.viewModel = viewModel
        this.onItemClick = onItemClick
        this.onItemLongClick = onItemLongClick
        this.onBack = onBack
        this.membersState = membersState
    }
}
