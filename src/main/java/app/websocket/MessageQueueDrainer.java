/*
 * Coroutine body that sends queued messages, in order, over the manager's current WebSocket until
 * the queue empties or a send fails. Chat messages that send successfully are passed to
 * trackInflight. On failure the message goes back to the front of the queue, so the next drain
 * retries it first.
 */
package app.websocket;

import android.util.Log;

import kotlin.coroutines.Continuation;
import app.coroutine.AbstractSuspendLambda;
import app.coroutine.utils.PublishStatusKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import okhttp3.WebSocket;

import kotlin.jvm.functions.Function2;


import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class MessageQueueDrainer extends AbstractSuspendLambda implements Function2<Object, Object, Object> {
    public final WebSocketManager manager;

    public MessageQueueDrainer(WebSocketManager webSocketManager, Continuation continuation) {
        super(2, continuation);
        manager = webSocketManager;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MessageQueueDrainer(manager, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance for the given continuation and runs its body at once with Unit.
        return ((MessageQueueDrainer) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PublishStatusKt.throwOnFailure(obj);
        while (!manager.pendingQueue.isEmpty()) {
            ConcurrentLinkedQueue concurrentLinkedQueue = manager.pendingQueue;
            WsMessage message = (WsMessage) concurrentLinkedQueue.poll();
            // The emptiness check and the poll are separate steps, so a null poll means the queue
            // emptied in between.
            if (message == null) {
                break;
            }
            String json = message.toJson2();
            WebSocket webSocket = manager.webSocket;
            boolean sent = false;
            // With no socket, the send counts as failed and the message is requeued.
            if (webSocket != null) {
                sent = webSocket.send(json);
            }
            if (sent) {
                Log.d("WebSocketManager", "队列消息发送成功: " + message.getType());
                if (message.resolveType() == MessageType.CHAT_MESSAGE) {
                    manager.trackInflight(message);
                }
                continue;
            }
            // Sending failed: put the message back ahead of the rest and stop draining
            ArrayList rest = new ArrayList();
            Object next;
            while ((next = concurrentLinkedQueue.poll()) != null) {
                rest.add(next);
            }
            // Example: A fails while B and C wait, so rest holds B and C and the queue becomes A,
            // B, C.
            concurrentLinkedQueue.offer(message);
            concurrentLinkedQueue.addAll(rest);
            break;
        }
        return Unit.INSTANCE;
    }
}
