/*
 * Immutable snapshot of the invitation screen: the loaded invitation, loading and processing
 * flags, and optional result, reply conversation id, error and message texts. copy$default derives
 * a new snapshot from an old one, while equals and hashCode look at the same seven fields, so
 * equal snapshots hash alike.
 */
package myparty;

import app.chat.BitmapUtils;

import com.alderex.data.remote.model.PendingInvitationInfo;

public final class InvitationUiState {
	public final boolean isLoading;
	public final boolean isProcessing;
	public final String processResult;
	/**
	 * Read by InvitationReplyEffect, where a non-null value triggers the reply callback.
	 */
	public final String replyConversationId;
	public final String error;
	public final String message;
	public final PendingInvitationInfo invitation;

	public InvitationUiState(PendingInvitationInfo pendingInvitationInfo, boolean isLoading, boolean isProcessing, String processResult, String replyConversationId, String error, String message) {
		this.invitation = pendingInvitationInfo;
		this.isLoading = isLoading;
		this.isProcessing = isProcessing;
		this.processResult = processResult;
		this.replyConversationId = replyConversationId;
		this.error = error;
		this.message = message;
	}

	/**
	 * Bit mask i chooses per field: a set bit keeps the old value and a clear bit takes the
	 * argument. Bits run invitation=1, isLoading=2, isProcessing=4, processResult=8,
	 * replyConversationId=16, error=32, message=64. For example, i=123 (every bit but 4) copies
	 * everything except isProcessing, which comes from the argument.
	 */
	public static InvitationUiState copy$default(InvitationUiState invitationUiState, PendingInvitationInfo pendingInvitationInfo, boolean isLoading, boolean isProcessing, String processResult, String replyConversationId, String error, String message, int i) {
		return new InvitationUiState((i & 1) != 0 ? invitationUiState.invitation : pendingInvitationInfo, (i & 2) != 0 ? invitationUiState.isLoading : isLoading, (i & 4) != 0 ? invitationUiState.isProcessing : isProcessing, (i & 8) != 0 ? invitationUiState.processResult : processResult, (i & 16) != 0 ? invitationUiState.replyConversationId : replyConversationId, (i & 32) != 0 ? invitationUiState.error : error, (i & 64) != 0 ? invitationUiState.message : message);
	}

	public String toString() {
		// The label reads UiState rather than the class name.
		return "UiState(invitation=" + this.invitation + ", isLoading=" + this.isLoading + ", isProcessing=" + this.isProcessing + ", processResult=" + this.processResult + ", replyConversationId=" + this.replyConversationId + ", error=" + this.error + ", message=" + this.message + ")";
	}

	public int hashCode() {
		// Folds the fields with a multiplier of 31 in constructor order; each null reference adds
		// 0.
		int result = this.invitation == null ? 0 : this.invitation.hashCode();
		return (((((((((((result * 31) + Boolean.hashCode(this.isLoading)) * 31) + Boolean.hashCode(this.isProcessing)) * 31) + (this.processResult == null ? 0 : this.processResult.hashCode())) * 31) + (this.replyConversationId == null ? 0 : this.replyConversationId.hashCode())) * 31) + (this.error == null ? 0 : this.error.hashCode())) * 31) + (this.message != null ? this.message.hashCode() : 0);
	}

	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof InvitationUiState)) {
			return false;
		}
		InvitationUiState other = (InvitationUiState) obj;
		// Fields are compared in the same order that hashCode folds them, so both consider the
		// same seven fields.
		if (!BitmapUtils.areEqual(this.invitation, other.invitation)) {
			return false;
		}
		if (this.isLoading != other.isLoading) {
			return false;
		}
		if (this.isProcessing != other.isProcessing) {
			return false;
		}
		if (!BitmapUtils.areEqual(this.processResult, other.processResult)) {
			return false;
		}
		if (!BitmapUtils.areEqual(this.replyConversationId, other.replyConversationId)) {
			return false;
		}
		if (!BitmapUtils.areEqual(this.error, other.error)) {
			return false;
		}
		if (!BitmapUtils.areEqual(this.message, other.message)) {
			return false;
		}
		return true;
	}
}
