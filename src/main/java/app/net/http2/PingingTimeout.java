/*
 * Deadline for a stream's I/O, built on okio's AsyncTimeout. When it fires, the stream is
 * scheduled to close with CANCEL. Unless a ping is already awaiting its pong, the connection also
 * records a new ping with a pong deadline and queues a ping task to run immediately.
 * throwIfTimedOut turns an expired deadline into a SocketTimeoutException.
 */
package app.net.http2;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okio.AsyncTimeout;

import scheduler.TaskQueue;

import tasks.ConnectionTask;

public final class PingingTimeout extends AsyncTimeout {
    public final CacheManager stream;

    public PingingTimeout(CacheManager cacheManager) {
        this.stream = cacheManager;
    }

    @Override // okio.AsyncTimeout
    public IOException newTimeoutException(IOException iOException) {
        SocketTimeoutException socketTimeout = new SocketTimeoutException("timeout");
        // The triggering exception, if any, is kept as the cause.
        if (iOException != null) {
            socketTimeout.initCause(iOException);
        }
        return socketTimeout;
    }

    @Override // okio.AsyncTimeout
    public void timedOut() {
        this.stream.closeLater(ErrorCode.CANCEL);
        StreamConnection connection = this.stream.connection;
        synchronized (connection) {
            long pongsReceived = connection.pongsReceived;
            long pingsSent = connection.pingsSent;
            // A ping is already awaiting its pong
            if (pongsReceived < pingsSent) {
                return;
            }
            // Updated under the connection lock, so timeouts that fire together send only one
            // ping.
            connection.pingsSent = pingsSent + 1L;
            // The pong deadline is one second from now.
            connection.pongDeadlineNs = System.nanoTime() + 1000000000;
        }
        TaskQueue taskQueue = connection.taskQueue;
        String name = connection.connectionName + " ping";
        // Scheduled with zero delay, after the connection lock has been released.
        taskQueue.schedule(new ConnectionTask(3, connection, name), 0L);
    }

    public final void throwIfTimedOut() {
        try {
            if (exit()) {
                // exit() reports whether the deadline passed since the matching enter(), so this
                // call must follow an enter().
                throw newTimeoutException(null);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
