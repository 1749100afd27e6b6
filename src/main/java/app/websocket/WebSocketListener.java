/*
 * Receives OkHttp WebSocket callbacks for one connection attempt and turns them into
 * WebSocketManager state changes. Each listener carries the generation it was made for, and each
 * callback checks it against the manager's connectGeneration, so events from a replaced socket do
 * nothing. An open sets CONNECTED and launches the heartbeat and pending-restore coroutines. A
 * close or a non-auth failure cancels the connect job and calls handleDisconnect, while a 401 or
 * 403 failure goes to the login check and onTokenExpired. Text frames are parsed and handed to a
 * coroutine.
 */
package app.websocket;

import android.util.Log;

import util.ComposeNodeHelper;

import app.chat.ChatUtils;
import app.coroutine.utils.PublishStatusKt;
import kotlin.text.StringsKt;

import kotlinx.coroutines.Job;

import kotlinx.coroutines.flow.MutableStateFlow;

import io.sentry.Sentry;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Response;
import okhttp3.WebSocket;

public final class WebSocketListener extends okhttp3.WebSocketListener {
    /**
     * Generation of the connection this listener was made for; it is compared against the
     * manager's value but never changed.
     */
    public final long sequence;
    public final WebSocketManager manager;

    public WebSocketListener(long j, WebSocketManager webSocketManager) {
        this.sequence = j;
        this.manager = webSocketManager;
    }

    // Callbacks from a connection older than the manager's current one are ignored
    public final boolean isStale(String str) {
        long webSocketManager = this.manager.connectGeneration;
        // Example: a listener made with seq 3, after the manager has moved to 4, logs both numbers
        // and returns true.
        boolean z = this.sequence != webSocketManager;
        if (z) {
            StringBuilder builder = ComposeNodeHelper.concatWithLong("忽略旧 WebSocket 回调: ", str, ", seq=", this.sequence);
            builder.append(", current=");
            builder.append(webSocketManager);
            Log.d("WebSocketManager", builder.toString());
        }
        return z;
    }

    @Override
    public final void onClosed(WebSocket realWebSocket, int i, String reason) {
        ChatUtils.checkParameterNotNull(realWebSocket, "webSocket");
        if (isStale("onClosed")) {
            return;
        }
        WebSocketManager webSocketManager = this.manager;
        // As in onOpen and onFailure, cancelConnectJob runs before any state change.
        webSocketManager.cancelConnectJob();
        Log.d("WebSocketManager", "WebSocket 已关闭: code=" + i + ", reason=" + reason);
        // A close goes straight to handleDisconnect without setting a disconnectReason.
        webSocketManager.handleDisconnect();
    }

    @Override
    public final void onClosing(WebSocket realWebSocket, int i, String reason) {
        // onClosing answers the peer's close so that onClosed follows; state changes are left to
        // onClosed or onFailure.
        if (isStale("onClosing")) {
            return;
        }
        Log.d("WebSocketManager", "WebSocket 正在关闭: code=" + i + ", reason=" + reason);
        // 1000 is the normal-closure status code, and no reason text is sent.
        realWebSocket.close(1000, null);
    }

    @Override
    public final void onFailure(WebSocket webSocket, Throwable th, Response httpStatus) {
        ChatUtils.checkParameterNotNull(webSocket, "webSocket");
        if (isStale("onFailure")) {
            return;
        }
        WebSocketManager webSocketManager = this.manager;
        webSocketManager.cancelConnectJob();
        DisconnectReason disconnectReason = DisconnectReason.TOKEN_EXPIRED;
        DisconnectReason unknownReason = DisconnectReason.UNKNOWN;
        DisconnectReason disconnectReason2 = DisconnectReason.SERVER_ERROR;
        DisconnectReason newReason;
        // Checks run in this order: an HTTP 401 or 403 response, then auth text in the exception
        // message, then a 5xx response, then the exception type.
        if ((httpStatus != null && httpStatus.code() == 401) || (httpStatus != null && httpStatus.code() == 403)) {
            newReason = disconnectReason;
        } else {
            String message = th.getMessage();
            // A null message becomes empty, so the text checks simply fail.
            if (message == null) {
                message = "";
            }
            // Text matches ignore case, so a message containing http 401 counts as token expiry
            // even when the response is null or is a 500.
            if (!StringsKt.contains(message, "401 Unauthorized", true) && !StringsKt.contains(message, "HTTP 401", true) && !StringsKt.contains(message, "403 Forbidden", true) && !StringsKt.contains(message, "HTTP 403", true)) {
                if (httpStatus != null && httpStatus.code() >= 500) {
                    newReason = disconnectReason2;
                } else if (!(th instanceof SocketTimeoutException) && !(th instanceof ConnectException) && !(th instanceof UnknownHostException) && !(th instanceof IOException)) {
                    newReason = unknownReason;
                } else {
                    newReason = DisconnectReason.NETWORK_ERROR;
                }
            } else {
                newReason = disconnectReason;
            }
        }
        // The reason is published before the follow-up work, so collectors of disconnectReason see
        // why the socket dropped.
        webSocketManager.disconnectReason.setValue(newReason);
        if (newReason == disconnectReason) {
            Log.w("WebSocketManager", "WebSocket 握手认证失败，进入 Token 刷新流程: http=" + (httpStatus != null ? Integer.valueOf(httpStatus.code()) : null) + ", message=" + th.getMessage());
            // Token expiry launches the login check and reports to onTokenExpired; this branch
            // does not call handleDisconnect.
            PublishStatusKt.launch(webSocketManager.scope, null, 0, new EmitLoginCheckCoroutine(webSocketManager, null), 3);
            webSocketManager.onTokenExpired("handshake " + webSocketManager.describeFailure(th, httpStatus));
        } else {
            // Only server and unknown failures are logged as errors and passed to Sentry. Network
            // failures are logged as a warning.
            if (newReason == disconnectReason2 || newReason == unknownReason) {
                Log.e("WebSocketManager", "WebSocket 连接失败: " + webSocketManager.describeFailure(th, httpStatus), th);
                Sentry.captureException(th);
            } else {
                Log.w("WebSocketManager", "WebSocket 连接失败，按可恢复网络异常处理: " + webSocketManager.describeFailure(th, httpStatus));
            }
            // The state-message coroutine gets the same reason, and handleDisconnect then runs on
            // this thread without waiting for that coroutine.
            PublishStatusKt.launch(webSocketManager.scope, null, 0, new EmitStateMessageCoroutine(webSocketManager, newReason, null), 3);
            webSocketManager.handleDisconnect();
        }
    }

    @Override
    public final void onOpen(WebSocket webSocket, Response response) {
        ChatUtils.checkParameterNotNull(webSocket, "webSocket");
        if (isStale("onOpen")) {
            return;
        }
        WebSocketManager webSocketManager = this.manager;
        webSocketManager.cancelConnectJob();
        Log.d("WebSocketManager", "WebSocket onOpen: 连接成功，设置状态为 CONNECTED");
        ConnectionState state = ConnectionState.CONNECTED;
        MutableStateFlow mutableStateFlow = webSocketManager.connectionState;
        // The connected state and a cleared reason are set before the heartbeat starts.
        mutableStateFlow.setValue(state);
        webSocketManager.disconnectReason.setValue(null);
        Log.d("WebSocketManager", "WebSocket 状态已更新: " + mutableStateFlow.getValue());
        // Restores reconnectDelay to 1000 ms after a successful open.
        webSocketManager.reconnectDelay = 1000L;
        Job job = webSocketManager.heartbeatJob;
        // The earlier heartbeat job is cancelled first, so it does not keep running beside the new
        // one.
        if (job != null) {
            job.cancel(null);
        }
        webSocketManager.heartbeatJob = PublishStatusKt.launch(webSocketManager.scope, null, 0, new HeartbeatTask(webSocketManager, null), 3);
        // Restoring pending messages runs in its own coroutine, which is not kept in any field, on
        // each open.
        PublishStatusKt.launch(webSocketManager.scope, null, 0, new PendingMessageRestoreCoroutine(webSocketManager, null), 3);
    }

    /**
     * Each frame: an ACK ends the message's in-flight wait (Sent), an ERROR that names a message
     * fails it (MessageSendFailed), heartbeat answers stop here; every frame goes on to messageEvents.
     */
    @Override
    public final void onMessage(WebSocket webSocket, String text) {
        if (isStale("onMessage")) {
            return;
        }
        WsMessage message = WsMessage.fromJson(text);
        // Frames that fail to parse are logged with their text and dropped.
        if (message == null) {
            Log.w("WebSocketManager", "无法解析的 WebSocket 消息: " + text);
            return;
        }
        WebSocketManager webSocketManager = this.manager;
        MessageType type = message.resolveType();
        if (type == MessageType.HEARTBEAT_ACK || type == MessageType.PONG) {
            return;
        }
        // All other frames are handled in a coroutine on the manager's scope, so this callback
        // returns without waiting for them.
        PublishStatusKt.launch(webSocketManager.scope, null, 0, new IncomingMessageCoroutine(webSocketManager, message, null), 3);
    }
}
