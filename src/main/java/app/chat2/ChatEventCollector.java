/*
 * Routes values from several flows into a ConversationSession, with the stateIndex fixed at
 * construction choosing which branch emit runs and which type it casts the value to. Each branch
 * filters or logs the value and then hands the result to one of the session's function fields.
 * Where that call takes the continuation, emit passes COROUTINE_SUSPENDED back unchanged so the
 * caller suspends, and returns Unit otherwise. The only session state this class writes is
 * isActive, in the WsError branch.
 */
package app.chat2;

import android.util.Log;

import kotlin.Unit;
import app.chat.ChatUtils;
import kotlin.coroutines.Continuation;
import kotlin.collections.CollectionsKt;
import app.error.ErrorHelper;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.text.StringsKt;
import app.ui.text.StringUtils2;
import app.websocket.MessageSendFailed;
import app.websocket.Sending;
import app.websocket.Sent;
import app.websocket.SendEvent;
import app.websocket.WsError;
import com.alderex.data.local.entity.MessageEntity;
import com.alderex.data.remote.model.MessageRevokeEvent;
import com.alderex.data.remote.model.ReadReceipt;

import java.util.List;

public final class ChatEventCollector implements FlowCollector {
    /**
     * Must match the flow this instance collects, because each branch casts obj without checking
     * and a mismatch throws ClassCastException.
     */
    public final int stateIndex;
    public final ConversationSession viewModel;

    public ChatEventCollector(ConversationSession conversationSession, int stateIndex) {
        this.stateIndex = stateIndex;
        this.viewModel = conversationSession;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // Unit is the default return value; a branch that calls a suspending session function
        // returns that call's result only when it is COROUTINE_SUSPENDED.
        Object result = Unit.INSTANCE;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ConversationSession sess = this.viewModel;
        switch (stateIndex) {
            // Case 0 = MessageRevokeEvent listener
            case 0: {
                MessageRevokeEvent event = (MessageRevokeEvent) obj;
                if (ChatUtils.areEqual(event.getConversationId(), sess.conversationId)) {
                    long currentUid = ((Number) sess.onLoadMore.invoke()).longValue(); // getCurrentUserId
                    // A notice is shown only when someone else revoked the message and the current
                    // id is known. Operator 7 with current 9 notifies, while operator 7 with
                    // current 7, or any operator with current 0, does not.
                    boolean isRemote = event.getOperatorId() != currentUid && currentUid != 0L;
                    if (isRemote) {
                        // The fixed text says that the other party recalled a message.
                        Object res = sess.onTyping.invoke("对方撤回了一条消息", continuation);
                        return res == coroutineSingletons ? res : result;
                    }
                }
                return result;
            }
            // Case 1 = SendEvent listener (MessageSendFailed/Sent/Sending)
            case 1: {
                SendEvent sendEvent = (SendEvent) obj;
                if (sendEvent instanceof MessageSendFailed) {
                    MessageSendFailed failed = (MessageSendFailed) sendEvent;
                    Log.w("WD_IM", new StringBuilder("[UI] 消息发送失败: msgId=").append(failed.msgId).append(", reason=")
                            .append(failed.error).toString());
                    // The failure's own userMessage wins, and the reason's userMessage is used
                    // only when that is null.
                    String msg = failed.userMessage;
                    if (msg == null) {
                        msg = failed.reason.userMessage;
                    }
                    sess.onReact.invoke(failed.msgId, msg);
                } else if (sendEvent instanceof Sent) {
                    Sent sent = (Sent) sendEvent;
                    Log.d("WD_IM", "[UI] ACK收到，消息已发送: msgId=" + sent.msgId);
                } else if (sendEvent instanceof Sending) {
                    // no action
                }
                return result;
            }
            // Case 2 = messages list update
            case 2: {
                List msgList = (List) obj;
                Log.d("WD_IM", "[UI] observeMessages update: count=" + msgList.size() + ", convId=" + sess.conversationId);
                // Only the first three entries are logged; the whole list is still passed on
                // below.
                Iterable first3 = CollectionsKt.take((Iterable) msgList, 3);
                int idx = 0;
                for (Object item : first3) {
                    int index = idx++;
                    // This guard can fire only after the int counter overflows, which three items
                    // never reach.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    MessageEntity entity = (MessageEntity) item;
                    // Ids pass through StringUtils2.truncate with a limit of 20. A null msgId or
                    // serverId skips it and is logged as null.
                    String truncId = StringUtils2.truncate(20, entity.getId());
                    String msgId = entity.getMsgId();
                    String truncMsgId = msgId != null ? StringUtils2.truncate(20, msgId) : null;
                    String serverId = entity.getServerId();
                    String truncServerId = serverId != null ? StringUtils2.truncate(20, serverId) : null;
                    String status = entity.getStatus();
                    String type = entity.getMessageType();
                    StringBuilder sb = new StringBuilder();
                    sb.append("[UI] msg[");
                    sb.append(index);
                    sb.append("]: id=");
                    sb.append(truncId);
                    sb.append(", msgId=");
                    sb.append(truncMsgId).append(", serverId=").append(truncServerId).append(", status=");
                    sb.append(status);
                    sb.append(", type=");
                    sb.append(type);
                    Log.d("WD_IM", sb.toString());
                }
                // The session gets the full list after logging, whatever its size, including an
                // empty list.
                sess.onSendText.invoke(msgList);
                return result;
            }
            // Case 3 = read receipts
            case 3: {
                ReadReceipt receipt = (ReadReceipt) obj;
                // Receipts for other conversations are dropped.
                if (ChatUtils.areEqual(receipt.getConversationId(), sess.conversationId)) {
                    // The arguments are the conversation id, the boxed last-read message id, the
                    // session's onLoadMore result and the boxed reader id.
                    sess.onPin.invoke(
                        receipt.getConversationId(),
                        new Long(receipt.getLastReadMessageId()),
                        sess.onLoadMore.invoke(),
                        new Long(receipt.getReaderId())
                    );
                }
                return result;
            }
            // Case 4 = session expired signal
            case 4: {
                Log.d("ChatViewModel", "Session expired, clearing error state for navigation");
                // The emitted value is ignored; onStart is the only action taken.
                sess.onStart.invoke();
                return result;
            }
            // Default case = WsError listener
            default: {
                WsError err = (WsError) obj;
                String msgId = err.msgId;
                String message = err.message;
                int code = err.code;
                // A WsError tied to a non-empty msgId marks that message failed, using a
                // description built from the code and the message. This happens before the special
                // cases below.
                if (msgId != null && msgId.length() > 0) {
                    String reason = ErrorHelper.describe(code, message);
                    Log.w("WD_IM", "[UI] WS错误导致发送失败: msgId=" + msgId + ", code=" + code + ", reason=" + reason);
                    sess.onReact.invoke(msgId, reason);
                }
                // Messages containing 实名认证 (real-name verification) go to onEdit and return, so
                // the 3011 check below is never reached for them.
                if (StringsKt.contains(message, "实名认证", false)) {
                    Object res = sess.onEdit.invoke(continuation);
                    return res == coroutineSingletons ? res : result;
                }
                // isActive is set before onForward runs, so later 3011 errors do not call it again
                // while the flag stays true.
                if (code == 3011 && !sess.isActive) {
                    sess.isActive = true;
                    Object res = sess.onForward.invoke(continuation);
                    return res == coroutineSingletons ? res : result;
                }
                return result;
            }
        }
    }
}
