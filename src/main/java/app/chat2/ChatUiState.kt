/*
 * Holds everything the chat screen draws as one immutable value: loading and panel flags, the
 * message list with per-message burn countdowns and failure reasons, group members, decorations
 * and the friend's block state. A change means building a new instance, either with the data class
 * copy or with the companion's masked copy, so a reader holding an old snapshot never sees it
 * change. The two derived properties read only other fields of the same instance, so they always
 * agree with it.
 */
package app.chat2

import com.alderex.data.local.entity.MessageEntity
import com.alderex.data.remote.model.GroupMemberResponse
import com.alderex.data.remote.model.UserDecoration

/**
 * Immutable snapshot of the chat screen (ChatUiState.java is its compiled shape).
 */
data class ChatUiState(
    @JvmField val isLoading: Boolean,
    @JvmField val isLoadingMore: Boolean,
    @JvmField val isUploading: Boolean,
    @JvmField val isForwarding: Boolean,
    @JvmField val messages: List<MessageEntity>,
    @JvmField val hasMore: Boolean,
    @JvmField val inputText: String,
    @JvmField val isTargetTyping: Boolean,
    @JvmField val currentUserId: Long,
    @JvmField val currentUserAvatar: String?,
    @JvmField val error: String?,
    @JvmField val isNetworkError: Boolean,
    @JvmField val selectedMessage: MessageEntity?,
    @JvmField val burnCountdowns: Map<String, Int>,
    @JvmField val playingVoiceId: String?,
    @JvmField val showAttachPanel: Boolean,
    @JvmField val showEmojiPanel: Boolean,
    @JvmField val friendLevel: Int,
    @JvmField val groupMembers: List<GroupMemberResponse>,
    @JvmField val groupMembersLoading: Boolean,
    @JvmField val groupMembersLoadFailed: Boolean,
    @JvmField val showMentionPicker: Boolean,
    @JvmField val isGroupBurn: Boolean,
    @JvmField val myVipLevel: Int,
    @JvmField val revokeTimeLimitMinutes: Int,
    @JvmField val voiceToText: Boolean,
    @JvmField val mediaSave: Boolean,
    @JvmField val toastMessage: String?,
    @JvmField val myDecoration: UserDecoration?,
    @JvmField val otherUserDecoration: UserDecoration?,
    @JvmField val transcribingMessageIds: Set<String>,
    @JvmField val friendBlockState: BlockState,
    @JvmField val isTemporaryChat: Boolean,
    @JvmField val temporaryChatExpireAt: String?,
    @JvmField val messageFailReasons: Map<String, String>,
) {
    /** The chat body's names for what the state holds: a message long-pressed opens its menu; a loaded chat without messages shows the empty view. */
    val showMessageMenu: Boolean get() = selectedMessage != null
    // False while isLoading is true even with no messages, so an empty list counts as empty only
    // once loading has ended: isLoading=false with zero messages gives true, isLoading=true with
    // zero messages gives false.
    val showEmptyState: Boolean get() = !isLoading && messages.isEmpty()

    // This copy takes all 35 fields plus two Int masks because one Int has only 32 bits. Bits 0 to
    // 31 of mask cover isLoading through friendBlockState, and bits 0 to 2 of mask2 cover the last
    // three fields.
    companion object {
        /**
         * The Java callers' copy: bit n of mask (constructor order; fields 32 to 34 in mask2) set
         * keeps the nth field of state, a cleared bit takes the argument.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun copy(
            state: ChatUiState, isLoading: Boolean, isLoadingMore: Boolean, isUploading: Boolean, isForwarding: Boolean, messages: List<*>?, hasMore: Boolean, inputText: String?, isTargetTyping: Boolean, currentUserId: Long, currentUserAvatar: String?, error: String?, isNetworkError: Boolean, selectedMessage: MessageEntity?, burnCountdowns: Map<*, *>?, playingVoiceId: String?, showAttachPanel: Boolean, showEmojiPanel: Boolean, friendLevel: Int, groupMembers: List<*>?, groupMembersLoading: Boolean, groupMembersLoadFailed: Boolean, showMentionPicker: Boolean, isGroupBurn: Boolean, myVipLevel: Int, revokeTimeLimitMinutes: Int, voiceToText: Boolean, mediaSave: Boolean, toastMessage: String?, myDecoration: UserDecoration?, otherUserDecoration: UserDecoration?, transcribingMessageIds: Set<*>?, friendBlockState: BlockState?, isTemporaryChat: Boolean, temporaryChatExpireAt: String?, messageFailReasons: Map<*, *>?, mask: Int, mask2: Int
        ): ChatUiState {
            // Tests one bit. keep(5, 2) is 5 and 4 = 4, not 0, so the field is kept, while keep(5,
            // 1) is 5 and 2 = 0, so the argument is taken. For bit 31 the mask is the sign bit,
            // which still works because the test compares with 0 rather than checking for a value
            // above 0.
            fun keep(m: Int, bit: Int) = m and (1 shl bit) != 0
            // An argument is used only where its bit is clear. In that case a null messages,
            // burnCountdowns, groupMembers, transcribingMessageIds or messageFailReasons throws at
            // its cast, and a null inputText or friendBlockState throws at the !!. The casts do
            // not check element types, so a wrong element type fails only when the element is
            // read. Where the bit is set the argument is ignored, so null is accepted there.
            return ChatUiState(
                if (keep(mask, 0)) state.isLoading else isLoading,
                if (keep(mask, 1)) state.isLoadingMore else isLoadingMore,
                if (keep(mask, 2)) state.isUploading else isUploading,
                if (keep(mask, 3)) state.isForwarding else isForwarding,
                if (keep(mask, 4)) state.messages else messages as List<MessageEntity>,
                if (keep(mask, 5)) state.hasMore else hasMore,
                if (keep(mask, 6)) state.inputText else inputText!!,
                if (keep(mask, 7)) state.isTargetTyping else isTargetTyping,
                if (keep(mask, 8)) state.currentUserId else currentUserId,
                if (keep(mask, 9)) state.currentUserAvatar else currentUserAvatar,
                if (keep(mask, 10)) state.error else error,
                if (keep(mask, 11)) state.isNetworkError else isNetworkError,
                if (keep(mask, 12)) state.selectedMessage else selectedMessage,
                if (keep(mask, 13)) state.burnCountdowns else burnCountdowns as Map<String, Int>,
                if (keep(mask, 14)) state.playingVoiceId else playingVoiceId,
                if (keep(mask, 15)) state.showAttachPanel else showAttachPanel,
                if (keep(mask, 16)) state.showEmojiPanel else showEmojiPanel,
                if (keep(mask, 17)) state.friendLevel else friendLevel,
                if (keep(mask, 18)) state.groupMembers else groupMembers as List<GroupMemberResponse>,
                if (keep(mask, 19)) state.groupMembersLoading else groupMembersLoading,
                if (keep(mask, 20)) state.groupMembersLoadFailed else groupMembersLoadFailed,
                if (keep(mask, 21)) state.showMentionPicker else showMentionPicker,
                if (keep(mask, 22)) state.isGroupBurn else isGroupBurn,
                if (keep(mask, 23)) state.myVipLevel else myVipLevel,
                if (keep(mask, 24)) state.revokeTimeLimitMinutes else revokeTimeLimitMinutes,
                if (keep(mask, 25)) state.voiceToText else voiceToText,
                if (keep(mask, 26)) state.mediaSave else mediaSave,
                if (keep(mask, 27)) state.toastMessage else toastMessage,
                if (keep(mask, 28)) state.myDecoration else myDecoration,
                if (keep(mask, 29)) state.otherUserDecoration else otherUserDecoration,
                if (keep(mask, 30)) state.transcribingMessageIds else transcribingMessageIds as Set<String>,
                if (keep(mask, 31)) state.friendBlockState else friendBlockState!!,
                if (keep(mask2, 0)) state.isTemporaryChat else isTemporaryChat,
                if (keep(mask2, 1)) state.temporaryChatExpireAt else temporaryChatExpireAt,
                if (keep(mask2, 2)) state.messageFailReasons else messageFailReasons as Map<String, String>,
            )
        }
    }
}
