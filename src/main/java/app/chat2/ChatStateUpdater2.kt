/*
 * Applies one of three kinds of UI-state updates chosen by kind: group membership flags (0),
 * connection and peer presence (1), or marking own messages as read up to an acknowledged server
 * id (any other value). Arguments arrive untyped and are cast per kind, so a wrong type throws
 * ClassCastException. Every branch reads the current state, builds a copy and retries
 * compareAndSet until no other writer replaced the value in between, so concurrent updates are not
 * lost.
 */
package app.chat2

import com.alderex.data.local.entity.MessageEntity
import com.alderex.ui.im.ChatViewModel

class ChatStateUpdater2(
    val viewModel: ChatViewModel,
    val kind: Int,
) : Function4<Any?, Any?, Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val members = p1 as List<Nothing>
                val isGroupAdmin = p2 as Boolean
                val isGroupDismissed = p3 as Boolean
                val isRemovedFromGroup = p4 as Boolean
                // Dismissal wins over removal when both flags are true; in these two branches
                // members and the admin flag keep their old values.
                if (isGroupDismissed) {
                    do {
                        val old = viewModel.uiStateFlow.value
                        val candidate = old.copy(isGroupDismissed = true, isRemovedFromGroup = false)
                        if (viewModel.uiStateFlow.compareAndSet(old, candidate)) break
                    } while (true)
                } else if (isRemovedFromGroup) {
                    do {
                        val old = viewModel.uiStateFlow.value
                        val candidate = old.copy(isGroupDismissed = false, isRemovedFromGroup = true)
                        if (viewModel.uiStateFlow.compareAndSet(old, candidate)) break
                    } while (true)
                } else {
                    // Only when the group is neither dismissed nor left are the member list and
                    // admin flag applied.
                    do {
                        val old = viewModel.uiStateFlow.value
                        val candidate = old.copy(
                            members = members,
                            isGroupDismissed = false,
                            isRemovedFromGroup = false,
                            isGroupAdmin = isGroupAdmin,
                        )
                        if (viewModel.uiStateFlow.compareAndSet(old, candidate)) break
                    } while (true)
                }
            }
            1 -> {
                val isConnected = p1 as Boolean
                val peerOnline = p2 as Boolean?
                val peerStatusText = p3 as String?
                val isPeerTyping = p4 as Boolean
                do {
                    val old = viewModel.uiStateFlow.value
                    val candidate = old.copy(
                        isConnected = isConnected,
                        // 未提供在线状态时沿用当前值
                        isPeerOnline = peerOnline ?: old.isPeerOnline,
                        peerStatusText = peerStatusText,
                        isPeerTyping = isPeerTyping,
                    )
                    if (viewModel.uiStateFlow.compareAndSet(old, candidate)) break
                } while (true)
            }
            else -> {
                p1 as String
                val ackSrv = (p2 as Number).toLong()
                val myId = (p3 as Number).toLong()
                val peerId = (p4 as Number).toLong()
                // Nothing changes for your own id or for an ack of zero or less; for example,
                // peerId 7, myId 7 skips the update.
                if (peerId != myId && ackSrv > 0) {
                    do {
                        val old = viewModel.uiStateFlow.value
                        // The rebuilt list keeps the original order and size; only status changes
                        // on matching entries.
                        val messages2 = ArrayList<MessageEntity>(old.messages.size)
                        for (message in old.messages) {
                            // Uses the numeric serverId, falling back to the local id when
                            // serverId is null or not numeric; a message with neither numeric is
                            // left as is.
                            val messageSrv = message.serverId?.let {
                                it.toLongOrNull()
                            } ?: message.id.toLongOrNull()
                            // With ackSrv 120, your message with serverId "118" and status "SENT"
                            // becomes "READ", while "125" stays; burn-after-read messages are
                            // never touched here.
                            val updated = if (messageSrv != null && messageSrv <= ackSrv && message.senderId == myId && message.status != "READ" && !message.burnAfterRead) {
                                message.copy(status = "READ")
                            } else {
                                message
                            }
                            messages2.add(updated)
                        }
                        val candidate = old.copy(messages = messages2)
                        if (viewModel.uiStateFlow.compareAndSet(old, candidate)) break
                    } while (true)
                }
            }
        }
    }
}
