/*
 * Delivers the received data of one HTTP/2 stream to a reader. It draws from readBuffer under the
 * stream's lock and blocks while the buffer is empty, the stream is not finished and no error is
 * recorded. Each read adds to the stream's readBytesTotal, and once the unacknowledged bytes reach
 * half the initial window, a window update is queued. Bytes consumed, or discarded on close, are
 * also returned to the connection window. Each locked pass of read runs inside the stream's read
 * timeout, which is checked on the way out.
 */
package app.net.http2;

import app.chat.ChatUtils;

import java.io.IOException;

import okhttp3.internal.Util;
import okio.Buffer;
import okio.Source;
import okio.Timeout;

public final class FramingSource implements Source {
    public boolean closed;
    /**
     * Once true, an empty buffer yields -1 instead of a wait, and a recorded error is no longer
     * raised.
     */
    public boolean finished;
    public final long maxByteCount;
    public final CacheManager stream;
    public final Buffer receiveBuffer = new Buffer();
    /**
     * Bytes ready for the reader; only touched while holding the stream's monitor.
     */
    public final Buffer readBuffer = new Buffer();

    public FramingSource(CacheManager cacheManager, long maxByteCount, boolean finished) {
        this.stream = cacheManager;
        this.maxByteCount = maxByteCount;
        this.finished = finished;
    }

    @Override // okio.Source
    public long read(Buffer sink, long byteCount) {
        try {
            ChatUtils.checkParameterNotNull(sink, "sink");
            if (byteCount < 0L) {
                String message = "byteCount < 0: " + byteCount;
                throw new IllegalArgumentException(message);
            }
            while (true) {
                CacheManager stream = this.stream;
                IOException errorException;
                boolean waited;
                long read;
                synchronized (stream) {
                    // Every path out of this block reaches throwIfTimedOut, so each enter is
                    // paired with an exit.
                    stream.readTimeout.enter();
                    try {
                        ErrorCode errorCode;
                        synchronized (stream) {
                            errorCode = stream.errorCode;
                        }
                        // An error recorded after the stream finished is ignored, so the data
                        // already received ends with a normal -1.
                        if (errorCode != null && !this.finished) {
                            errorException = stream.errorException;
                            if (errorException == null) {
                                ErrorCode currentErrorCode;
                                synchronized (stream) {
                                    currentErrorCode = stream.errorCode;
                                }
                                // The code was non-null a moment earlier under the same lock, so
                                // this check only guards the re-read.
                                ChatUtils.checkNotNull(currentErrorCode);
                                errorException = new StreamErrorException(currentErrorCode);
                            }
                        } else {
                            errorException = null;
                        }
                        if (this.closed) {
                            throw new IOException("stream closed");
                        }
                        Buffer buffer = this.readBuffer;
                        long size = buffer.size;
                        waited = false;
                        // Buffered data is still handed out while an error is pending; the error
                        // is thrown only after the buffer is empty.
                        if (size > 0L) {
                            read = buffer.read(sink, Math.min(byteCount, size));
                            // For example, with an initial window of 65535, half is 32767. Once
                            // reads total 32767 unacknowledged bytes, an update for 32767 is
                            // queued and the acknowledged counter catches up.
                            long unacknowledged = (stream.readBytesTotal += read) - stream.readBytesAcknowledged;
                            // Grant the peer more window once half of the initial window was consumed
                            if (errorException == null && unacknowledged >= stream.connection.settings.initialWindowSize() / 2) {
                                stream.connection.writeWindowUpdateLater(stream.id, unacknowledged);
                                stream.readBytesAcknowledged = stream.readBytesTotal;
                            }
                        } else {
                            if (!this.finished && errorException == null) {
                                stream.waitForIo();
                                waited = true;
                            }
                            read = -1L;
                        }
                    } catch (Throwable e) {
                        stream.readTimeout.throwIfTimedOut();
                        throw e;
                    }
                    stream.readTimeout.throwIfTimedOut();
                }
                // After a wait the whole pass runs again, because the buffer, error or closed flag
                // may have changed.
                if (waited) {
                    continue;
                }
                if (read != -1L) {
                    // The connection-level window is credited outside the stream lock, separately
                    // from the stream-level update above.
                    this.stream.connection.returnWindowBytes(read);
                    return read;
                }
                if (errorException != null) {
                    throw errorException;
                }
                // Finished and drained with no error: end of stream.
                return -1L;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override // okio.Source, java.io.Closeable, java.lang.AutoCloseable
    public void close() {
        long byteCount;
        CacheManager cacheManager = this.stream;
        synchronized (cacheManager) {
            // Setting closed and notifying under the lock wakes threads waiting on the stream's
            // monitor. A reader that runs another pass then throws "stream closed".
            this.closed = true;
            Buffer buffer = this.readBuffer;
            byteCount = buffer.size;
            buffer.clear();
            cacheManager.notifyAll();
        }
        // Discarded bytes were never read, so they are credited back to the connection window
        // here.
        if (byteCount > 0) {
            byte[] emptyBytes = Util.EMPTY_BYTE_ARRAY;
            this.stream.connection.returnWindowBytes(byteCount);
        }
        this.stream.cleanup();
    }

    @Override // okio.Source
    public Timeout timeout() {
        return this.stream.readTimeout;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
