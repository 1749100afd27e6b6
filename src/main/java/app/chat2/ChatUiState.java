/*
 * Immutable snapshot of everything the chat screen shows, from loading flags, the message list and
 * the input draft to selection, panels, group members, decorations, voice and transcription data,
 * block state, temporary-chat data and per-message failure reasons. A change means building a new
 * instance, usually through copy$default, which receives every value plus two bit masks that pick
 * which values come from the old state. equals and hashCode cover all 35 fields in constructor
 * order. Flags such as isEmptyChat and getHasInputText are computed from the stored fields on each
 * call rather than stored.
 */
package app.chat2;

import app.chat.ChatUtils;
import util.ComposeNodeHelper;
import kotlin.text.StringsKt;

import com.alderex.data.local.entity.MessageEntity;
import com.alderex.data.remote.model.UserDecoration;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The constructor stores list, map and set references as given, without copying. The collections
 * carry no element types, so readers must cast their elements.
 */
public final class ChatUiState {
    /**
     * hashCode reads this field without a null check, so it must never be null; the same holds for
     * transcribingMessageIds, friendBlockState and messageFailReasons.
     */
    public final Map burnCountdowns;
    public final String currentUserAvatar;
    public final long currentUserId;
    /**
     * Null means there is no error; isEmptyChat returns false whenever this is non-null.
     */
    public final String error;
    public final int friendLevel;
    public final List groupMembers;
    public final boolean groupMembersLoadFailed;
    public final boolean groupMembersLoading;
    public final boolean hasMore;
    /**
     * The draft text; getHasInputText treats an all-whitespace draft as no input.
     */
    public final String inputText;
    public final BlockState friendBlockState;
    public final boolean isForwarding;
    public final boolean isGroupBurn;
    public final boolean isLoading;
    public final boolean isLoadingMore;
    public final boolean isNetworkError;
    public final boolean isTargetTyping;
    public final boolean isTemporaryChat;
    public final boolean isUploading;
    /**
     * Must not be null, because isEmptyChat calls isEmpty on it directly.
     */
    public final List messages;
    public final Map messageFailReasons;
    public final boolean mediaSave;
    public final int myVipLevel;
    public final UserDecoration myDecoration;
    public final UserDecoration otherUserDecoration;
    public final String playingVoiceId;
    public final int revokeTimeLimitMinutes;
    /**
     * Null when nothing is selected; getHasSelectedMessage tests exactly that.
     */
    public final MessageEntity selectedMessage;
    public final boolean showAttachPanel;
    public final boolean showEmojiPanel;
    public final boolean showMentionPicker;
    public final String temporaryChatExpireAt;
    public final String toastMessage;
    public final Set transcribingMessageIds;
    public final boolean voiceToText;

    /**
     * Takes the 35 fields in the same order that copy$default, equals, hashCode and toString use.
     * Adding a field means extending all five, and in copy$default the next free bit would be 8 in
     * mask2.
     */
    public ChatUiState(boolean isLoading, boolean isLoadingMore, boolean isUploading, boolean isForwarding, List messages, boolean hasMore, String inputText, boolean isTargetTyping, long currentUserId, String currentUserAvatar, String error, boolean isNetworkError, MessageEntity selectedMessage, Map burnCountdowns, String playingVoiceId, boolean showAttachPanel, boolean showEmojiPanel, int friendLevel, List groupMembers, boolean groupMembersLoading, boolean groupMembersLoadFailed, boolean showMentionPicker, boolean isGroupBurn, int myVipLevel, int revokeTimeLimitMinutes, boolean voiceToText, boolean mediaSave, String toastMessage, UserDecoration myDecoration, UserDecoration otherUserDecoration, Set transcribingMessageIds, BlockState friendBlockState, boolean isTemporaryChat, String temporaryChatExpireAt, Map messageFailReasons) {
        this.isLoading = isLoading;
        this.isLoadingMore = isLoadingMore;
        this.isUploading = isUploading;
        this.isForwarding = isForwarding;
        this.messages = messages;
        this.hasMore = hasMore;
        this.inputText = inputText;
        this.isTargetTyping = isTargetTyping;
        this.currentUserId = currentUserId;
        this.currentUserAvatar = currentUserAvatar;
        this.error = error;
        this.isNetworkError = isNetworkError;
        this.selectedMessage = selectedMessage;
        this.burnCountdowns = burnCountdowns;
        this.playingVoiceId = playingVoiceId;
        this.showAttachPanel = showAttachPanel;
        this.showEmojiPanel = showEmojiPanel;
        this.friendLevel = friendLevel;
        this.groupMembers = groupMembers;
        this.groupMembersLoading = groupMembersLoading;
        this.groupMembersLoadFailed = groupMembersLoadFailed;
        this.showMentionPicker = showMentionPicker;
        this.isGroupBurn = isGroupBurn;
        this.myVipLevel = myVipLevel;
        this.revokeTimeLimitMinutes = revokeTimeLimitMinutes;
        this.voiceToText = voiceToText;
        this.mediaSave = mediaSave;
        this.toastMessage = toastMessage;
        this.myDecoration = myDecoration;
        this.otherUserDecoration = otherUserDecoration;
        this.transcribingMessageIds = transcribingMessageIds;
        this.friendBlockState = friendBlockState;
        this.isTemporaryChat = isTemporaryChat;
        this.temporaryChatExpireAt = temporaryChatExpireAt;
        this.messageFailReasons = messageFailReasons;
    }

    // Each bit of mask/mask2 set means "keep the value of state" for the matching parameter.
    public static ChatUiState copy$default(ChatUiState state, boolean isLoading, boolean isLoadingMore, boolean isUploading, boolean isForwarding, List messages, boolean hasMore, String inputText, boolean isTargetTyping, long currentUserId, String currentUserAvatar, String error, boolean isNetworkError, MessageEntity selectedMessage, Map burnCountdowns, String playingVoiceId, boolean showAttachPanel, boolean showEmojiPanel, int friendLevel, List groupMembers, boolean groupMembersLoading, boolean groupMembersLoadFailed, boolean showMentionPicker, boolean isGroupBurn, int myVipLevel, int revokeTimeLimitMinutes, boolean voiceToText, boolean mediaSave, String toastMessage, UserDecoration myDecoration, UserDecoration otherUserDecoration, LinkedHashSet transcribingMessageIds, BlockState friendBlockState, boolean isTemporaryChat, String temporaryChatExpireAt, Map messageFailReasons, int mask, int mask2) {
        // Bits 0 to 31 of mask map to the first 32 parameters in order, from isLoading at 1 up to
        // friendBlockState at the sign bit, and a clear bit takes the passed argument. For
        // example, to change only inputText a caller passes mask = ~64, which is -65, and mask2 =
        // 7. With those masks every other argument is ignored, so its value does not matter.
        boolean isLoadingValue = (mask & 1) != 0 ? state.isLoading : isLoading;
        boolean isLoadingMoreValue = (mask & 2) != 0 ? state.isLoadingMore : isLoadingMore;
        boolean isUploadingValue = (mask & 4) != 0 ? state.isUploading : isUploading;
        boolean isForwardingValue = (mask & 8) != 0 ? state.isForwarding : isForwarding;
        List messagesValue = (mask & 16) != 0 ? state.messages : messages;
        boolean hasMoreValue = (mask & 32) != 0 ? state.hasMore : hasMore;
        String inputTextValue = (mask & 64) != 0 ? state.inputText : inputText;
        boolean isTargetTypingValue = (mask & 128) != 0 ? state.isTargetTyping : isTargetTyping;
        long currentUserIdValue = (mask & 256) != 0 ? state.currentUserId : currentUserId;
        String currentUserAvatarValue = (mask & 512) != 0 ? state.currentUserAvatar : currentUserAvatar;
        String errorValue = (mask & 1024) != 0 ? state.error : error;
        boolean isNetworkErrorValue = (mask & 2048) != 0 ? state.isNetworkError : isNetworkError;
        MessageEntity selectedMessageValue = (mask & 4096) != 0 ? state.selectedMessage : selectedMessage;
        Map burnCountdownsValue = (mask & 8192) != 0 ? state.burnCountdowns : burnCountdowns;
        String playingVoiceIdValue = (mask & 16384) != 0 ? state.playingVoiceId : playingVoiceId;
        boolean showAttachPanelValue = (mask & 32768) != 0 ? state.showAttachPanel : showAttachPanel;
        boolean showEmojiPanelValue = (mask & 65536) != 0 ? state.showEmojiPanel : showEmojiPanel;
        int friendLevelValue = (mask & 131072) != 0 ? state.friendLevel : friendLevel;
        List groupMembersValue = (mask & 262144) != 0 ? state.groupMembers : groupMembers;
        boolean groupMembersLoadingValue = (mask & 524288) != 0 ? state.groupMembersLoading : groupMembersLoading;
        boolean groupMembersLoadFailedValue = (mask & 1048576) != 0 ? state.groupMembersLoadFailed : groupMembersLoadFailed;
        boolean showMentionPickerValue = (mask & 2097152) != 0 ? state.showMentionPicker : showMentionPicker;
        boolean isGroupBurnValue = (mask & 4194304) != 0 ? state.isGroupBurn : isGroupBurn;
        int myVipLevelValue = (mask & 8388608) != 0 ? state.myVipLevel : myVipLevel;
        int revokeTimeLimitMinutesValue = (mask & 16777216) != 0 ? state.revokeTimeLimitMinutes : revokeTimeLimitMinutes;
        boolean voiceToTextValue = (mask & 33554432) != 0 ? state.voiceToText : voiceToText;
        boolean mediaSaveValue = (mask & 67108864) != 0 ? state.mediaSave : mediaSave;
        String toastMessageValue = (mask & 134217728) != 0 ? state.toastMessage : toastMessage;
        UserDecoration myDecorationValue = (mask & 268435456) != 0 ? state.myDecoration : myDecoration;
        UserDecoration otherUserDecorationValue = (mask & 536870912) != 0 ? state.otherUserDecoration : otherUserDecoration;
        // The transcribingMessageIds parameter is typed LinkedHashSet, which is narrower than the
        // Set field. A replacement set must therefore be a LinkedHashSet, while a kept one may be
        // any Set.
        Set transcribingMessageIdsValue = (mask & 1073741824) != 0 ? state.transcribingMessageIds : transcribingMessageIds;
        // Bit 31 is the sign bit, so the test uses Integer.MIN_VALUE rather than a positive
        // constant. With all 32 bits of mask used, the remaining fields move to mask2.
        BlockState friendBlockStateValue = (mask & Integer.MIN_VALUE) != 0 ? state.friendBlockState : friendBlockState;
        // mask2 bit 1 is isTemporaryChat, 2 is temporaryChatExpireAt and 4 is messageFailReasons.
        // For example, mask = -1 with mask2 = 6 keeps the old state but sets isTemporaryChat from
        // the argument.
        boolean isTemporaryChatValue = (mask2 & 1) != 0 ? state.isTemporaryChat : isTemporaryChat;
        String temporaryChatExpireAtValue = (mask2 & 2) != 0 ? state.temporaryChatExpireAt : temporaryChatExpireAt;
        Map messageFailReasonsValue = (mask2 & 4) != 0 ? state.messageFailReasons : messageFailReasons;
        // Always builds a new instance, even when both masks are fully set and the result equals
        // state field for field.
        return new ChatUiState(isLoadingValue, isLoadingMoreValue, isUploadingValue, isForwardingValue, messagesValue, hasMoreValue, inputTextValue, isTargetTypingValue, currentUserIdValue, currentUserAvatarValue, errorValue, isNetworkErrorValue, selectedMessageValue, burnCountdownsValue, playingVoiceIdValue, showAttachPanelValue, showEmojiPanelValue, friendLevelValue, groupMembersValue, groupMembersLoadingValue, groupMembersLoadFailedValue, showMentionPickerValue, isGroupBurnValue, myVipLevelValue, revokeTimeLimitMinutesValue, voiceToTextValue, mediaSaveValue, toastMessageValue, myDecorationValue, otherUserDecorationValue, transcribingMessageIdsValue, friendBlockStateValue, isTemporaryChatValue, temporaryChatExpireAtValue, messageFailReasonsValue);
    }

    public final boolean isLoading() {
        return this.isLoading;
    }

    public final boolean isLoadingMore() {
        return this.isLoadingMore;
    }

    public final boolean isNetworkError() {
        return this.isNetworkError;
    }

    public final boolean isTemporaryChat() {
        return this.isTemporaryChat;
    }

    public final Map getBurnCountdowns() {
        return this.burnCountdowns;
    }

    /**
     * Uses isBlank, so an empty draft or one made only of spaces gives false.
     */
    public final boolean getHasInputText() {
        return !StringsKt.isBlank(this.inputText);
    }

    public final String getCurrentUserAvatar() {
        return this.currentUserAvatar;
    }

    public final long getCurrentUserId() {
        return this.currentUserId;
    }

    public final String getError() {
        return this.error;
    }

    public final int getFriendLevel() {
        return this.friendLevel;
    }

    public final List getGroupMembers() {
        return this.groupMembers;
    }

    public final boolean getGroupMembersLoadFailed() {
        return this.groupMembersLoadFailed;
    }

    public final boolean getGroupMembersLoading() {
        return this.groupMembersLoading;
    }

    public final String getInputText() {
        return this.inputText;
    }

    public final Map getMessageFailReasons() {
        return this.messageFailReasons;
    }

    public final List getMessages() {
        return this.messages;
    }

    public final UserDecoration getMyDecoration() {
        return this.myDecoration;
    }

    public final UserDecoration getOtherUserDecoration() {
        return this.otherUserDecoration;
    }

    public final String getPlayingVoiceId() {
        return this.playingVoiceId;
    }

    public final MessageEntity getSelectedMessage() {
        return this.selectedMessage;
    }

    public final boolean getShowAttachPanel() {
        return this.showAttachPanel;
    }

    public final boolean getShowEmojiPanel() {
        return this.showEmojiPanel;
    }

    /**
     * True only when loading has finished, the list holds no messages and no error is set. For
     * example, isLoading=false, messages=[] and error=null give true, while the same state with
     * any non-null error gives false.
     */
    public final boolean isEmptyChat() {
        return !this.isLoading && this.messages.isEmpty() && this.error == null;
    }

    public final boolean getShowMentionPicker() {
        return this.showMentionPicker;
    }

    /**
     * Derived on each call rather than stored, so it always agrees with selectedMessage.
     */
    public final boolean getHasSelectedMessage() {
        return this.selectedMessage != null;
    }

    public final String getTemporaryChatExpireAt() {
        return this.temporaryChatExpireAt;
    }

    public final Set getTranscribingMessageIds() {
        return this.transcribingMessageIds;
    }

    public final boolean getVoiceToText() {
        return this.voiceToText;
    }

    public final boolean isGroupBurn() {
        return this.isGroupBurn;
    }

    /**
     * Any field difference makes two snapshots unequal, including transient ones such as
     * toastMessage or isTargetTyping.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is also false for null, so equals(null) returns false without a separate
        // check.
        if (!(other instanceof ChatUiState)) {
            return false;
        }
        ChatUiState chatUiState = (ChatUiState) other;
        // Primitives and friendBlockState are compared with !=, and every other reference goes
        // through ChatUtils.areEqual. The chain stops at the first field that differs.
        if (this.isLoading != chatUiState.isLoading || this.isLoadingMore != chatUiState.isLoadingMore || this.isUploading != chatUiState.isUploading || this.isForwarding != chatUiState.isForwarding || !ChatUtils.areEqual(this.messages, chatUiState.messages) || this.hasMore != chatUiState.hasMore || !ChatUtils.areEqual(this.inputText, chatUiState.inputText) || this.isTargetTyping != chatUiState.isTargetTyping || this.currentUserId != chatUiState.currentUserId || !ChatUtils.areEqual(this.currentUserAvatar, chatUiState.currentUserAvatar) || !ChatUtils.areEqual(this.error, chatUiState.error) || this.isNetworkError != chatUiState.isNetworkError || !ChatUtils.areEqual(this.selectedMessage, chatUiState.selectedMessage) || !ChatUtils.areEqual(this.burnCountdowns, chatUiState.burnCountdowns) || !ChatUtils.areEqual(this.playingVoiceId, chatUiState.playingVoiceId) || this.showAttachPanel != chatUiState.showAttachPanel || this.showEmojiPanel != chatUiState.showEmojiPanel || this.friendLevel != chatUiState.friendLevel || !ChatUtils.areEqual(this.groupMembers, chatUiState.groupMembers) || this.groupMembersLoading != chatUiState.groupMembersLoading || this.groupMembersLoadFailed != chatUiState.groupMembersLoadFailed || this.showMentionPicker != chatUiState.showMentionPicker || this.isGroupBurn != chatUiState.isGroupBurn || this.myVipLevel != chatUiState.myVipLevel || this.revokeTimeLimitMinutes != chatUiState.revokeTimeLimitMinutes || this.voiceToText != chatUiState.voiceToText || this.mediaSave != chatUiState.mediaSave || !ChatUtils.areEqual(this.toastMessage, chatUiState.toastMessage) || !ChatUtils.areEqual(this.myDecoration, chatUiState.myDecoration) || !ChatUtils.areEqual(this.otherUserDecoration, chatUiState.otherUserDecoration) || !ChatUtils.areEqual(this.transcribingMessageIds, chatUiState.transcribingMessageIds) || this.friendBlockState != chatUiState.friendBlockState || this.isTemporaryChat != chatUiState.isTemporaryChat || !ChatUtils.areEqual(this.temporaryChatExpireAt, chatUiState.temporaryChatExpireAt) || !ChatUtils.areEqual(this.messageFailReasons, chatUiState.messageFailReasons)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from Boolean.hashCode(isLoading), which is 1231 for true or 1237 for false, times
        // 31. So a loading state starts at 38161. Every later field is then folded in the same
        // order equals uses, with the ComposeNodeHelper calls taking the field, the running result
        // and 31.
        int result = Boolean.hashCode(this.isLoading) * 31;
        result = ComposeNodeHelper.combineBoolean(this.isLoadingMore, result, 31);
        result = ComposeNodeHelper.combineBoolean(this.isUploading, result, 31);
        result = ComposeNodeHelper.combineBoolean(this.isForwarding, result, 31);
        result = ComposeNodeHelper.hashObject(this.messages, result, 31);
        result = ComposeNodeHelper.combineBoolean(this.hasMore, result, 31);
        result = ComposeNodeHelper.hashString(this.inputText, result, 31);
        result = ComposeNodeHelper.combineBoolean(this.isTargetTyping, result, 31);
        result = ComposeNodeHelper.hashLong(this.currentUserId, result, 31);
        String currentUserAvatar = this.currentUserAvatar;
        // Nullable fields add 0 when null before the multiply by 31, so a missing avatar, error,
        // selection, voice id, toast, decoration or expiry never throws.
        result = (result + (currentUserAvatar == null ? 0 : currentUserAvatar.hashCode())) * 31;
        String error = this.error;
        result = (result + (error == null ? 0 : error.hashCode())) * 31;
        result = ComposeNodeHelper.combineBoolean(this.isNetworkError, result, 31);
        MessageEntity selectedMessage = this.selectedMessage;
        result = (result + (selectedMessage == null ? 0 : selectedMessage.hashCode())) * 31;
        // Added without a null check, relying on the non-null rule noted on the field.
        result = (this.burnCountdowns.hashCode() + result) * 31;
        String playingVoiceId = this.playingVoiceId;
        result = (result + (playingVoiceId == null ? 0 : playingVoiceId.hashCode())) * 31;
        result = ComposeNodeHelper.combineBoolean(this.showAttachPanel, result, 31);
        result = ComposeNodeHelper.combineBoolean(this.showEmojiPanel, result, 31);
        result = ComposeNodeHelper.combineInt(this.friendLevel, result, 31);
        result = ComposeNodeHelper.hashObject(this.groupMembers, result, 31);
        result = ComposeNodeHelper.combineBoolean(this.groupMembersLoading, result, 31);
        result = ComposeNodeHelper.combineBoolean(this.groupMembersLoadFailed, result, 31);
        result = ComposeNodeHelper.combineBoolean(this.showMentionPicker, result, 31);
        result = ComposeNodeHelper.combineBoolean(this.isGroupBurn, result, 31);
        result = ComposeNodeHelper.combineInt(this.myVipLevel, result, 31);
        result = ComposeNodeHelper.combineInt(this.revokeTimeLimitMinutes, result, 31);
        result = ComposeNodeHelper.combineBoolean(this.voiceToText, result, 31);
        result = ComposeNodeHelper.combineBoolean(this.mediaSave, result, 31);
        String toastMessage = this.toastMessage;
        result = (result + (toastMessage == null ? 0 : toastMessage.hashCode())) * 31;
        UserDecoration userDecoration = this.myDecoration;
        result = (result + (userDecoration == null ? 0 : userDecoration.hashCode())) * 31;
        UserDecoration otherDecoration = this.otherUserDecoration;
        result = (result + (otherDecoration == null ? 0 : otherDecoration.hashCode())) * 31;
        result = (this.transcribingMessageIds.hashCode() + result) * 31;
        // friendBlockState is hashed through its own hashCode, consistent with the identity
        // comparison equals uses for it.
        result = (this.friendBlockState.hashCode() + result) * 31;
        result = ComposeNodeHelper.combineBoolean(this.isTemporaryChat, result, 31);
        String temporaryChatExpireAt = this.temporaryChatExpireAt;
        result = (result + (temporaryChatExpireAt != null ? temporaryChatExpireAt.hashCode() : 0)) * 31;
        // The last field is added without a final multiply; int overflow along the chain simply
        // wraps around.
        return this.messageFailReasons.hashCode() + result;
    }

    @Override
    public final String toString() {
        // Prints every field in constructor order, including the full message list and the input
        // draft, so the text can grow long for big conversations.
        return "ChatUiState(isLoading=" + this.isLoading + ", isLoadingMore=" + this.isLoadingMore
                + ", isUploading=" + this.isUploading + ", isForwarding=" + this.isForwarding
                + ", messages=" + this.messages + ", hasMore=" + this.hasMore + ", inputText=" + this.inputText
                + ", isTargetTyping=" + this.isTargetTyping + ", currentUserId=" + this.currentUserId
                + ", currentUserAvatar=" + this.currentUserAvatar + ", error=" + this.error
                + ", isNetworkError=" + this.isNetworkError + ", selectedMessage=" + this.selectedMessage
                + ", burnCountdowns=" + this.burnCountdowns + ", playingVoiceId=" + this.playingVoiceId
                + ", showAttachPanel=" + this.showAttachPanel + ", showEmojiPanel=" + this.showEmojiPanel
                + ", friendLevel=" + this.friendLevel + ", groupMembers=" + this.groupMembers
                + ", groupMembersLoading=" + this.groupMembersLoading + ", groupMembersLoadFailed="
                + this.groupMembersLoadFailed + ", showMentionPicker=" + this.showMentionPicker
                + ", isGroupBurn=" + this.isGroupBurn + ", myVipLevel=" + this.myVipLevel
                + ", revokeTimeLimitMinutes=" + this.revokeTimeLimitMinutes + ", voiceToText=" + this.voiceToText
                + ", mediaSave=" + this.mediaSave + ", toastMessage=" + this.toastMessage
                + ", myDecoration=" + this.myDecoration + ", otherUserDecoration=" + this.otherUserDecoration
                + ", transcribingMessageIds=" + this.transcribingMessageIds + ", friendBlockState="
                + this.friendBlockState + ", isTemporaryChat=" + this.isTemporaryChat
                + ", temporaryChatExpireAt=" + this.temporaryChatExpireAt + ", messageFailReasons="
                + this.messageFailReasons + ")";
    }
}
