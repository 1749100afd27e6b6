/*
 * Runs a one-shot coroutine body that, when the invitation UI state carries a reply conversation
 * id, passes that id, the inviter's id and the inviter's name to onReply. create builds a fresh
 * instance per run with the same state and callback, and invoke runs invokeSuspend with Unit,
 * which completes without suspending.
 */
package myparty;

import androidx.compose.runtime.State;

import app.coroutine.utils.PublishStatusKt;

import com.alderex.data.remote.model.PendingInvitationInfo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;

public final class InvitationReplyEffect extends SuspendLambda implements Function2<Object, Object, Object> {
	public final State inviteState;
	public final Function3 onReply;

	public InvitationReplyEffect(State state, Function3 function3, Continuation continuation) {
		super(2, continuation);
		this.inviteState = state;
		this.onReply = function3;
	}

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		return new InvitationReplyEffect(this.inviteState, this.onReply, continuation);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((InvitationReplyEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		PublishStatusKt.throwOnFailure(obj);
		String conversationId = ((InvitationUiState) this.inviteState.getValue()).replyConversationId;
		// A null id means there is nothing to reply to, so onReply is not called at all.
		if (conversationId != null) {
			PendingInvitationInfo invitation = ((InvitationUiState) this.inviteState.getValue()).invitation;

			Function3 function3 = this.onReply;
			// With no invitation loaded, the id falls back to 0 and the name to the fixed fallback
			// text, giving a call such as ("c1", 0, fallback). A loaded invitation with a null
			// name also gets the fallback text.
			long inviterId = invitation != null ? invitation.getInviterId() : 0L;
			Long valueOf = Long.valueOf(inviterId);
			String inviterName = invitation != null ? invitation.getInviterName() : null;
			if (inviterName == null) inviterName = "对方";
			function3.invoke(conversationId, valueOf, inviterName);
		}
		return Unit.INSTANCE;
	}
}
