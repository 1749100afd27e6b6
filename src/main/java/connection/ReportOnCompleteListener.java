/*
 * Task completion listener that turns a finished API call into a telemetry record and posts it to
 * the connection manager's handler as message 18. It reports only when all of these hold: the
 * manager enables reporting; global settings are absent or enable telemetry; the client's
 * connection still exists and its client is an a_2; and, when that client has its own config and
 * q() is false, findRetryConfig accepts the method. Timing goes in only with a positive start time
 * and a config that allows it.
 */
package connection;

import android.os.Handler;
import android.os.SystemClock;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.status.ConnectionOutcome;
import app.telemetry.ClientInfo;
import app.telemetry.MethodInvocationRecord;
import app.telemetry.TelemetryConfig;
import app.telemetry.TelemetrySettings;
import app.telemetry.TelemetrySettingsHolder;
import app.tracking.StatusException;

public final class ReportOnCompleteListener implements OnCompleteListener {
    public final ConnectionManager manager;  public final int methodKey;
    public final ClientKey clientKey;
    /**
     * Wall-clock and elapsed-realtime stamps taken at the start. A start time of 0 or less turns
     * timing off.
     */
    public final long startTimeMillis;   public final long startElapsedRealtime;

    // Returns the client's telemetry config when the method may be reported, otherwise null.
    public static TelemetryConfig findRetryConfig(ClientConnection connection, com.google.android.gms.common.internal.a_2 baseGmsClient, int i2) {
        TelemetryConfig config = null;
        ClientInfo info = baseGmsClient.u;
        if (info != null) {
            config = info.telemetryConfig;
        }
        // A client with no config, or with telemetry disabled, is never reported.
        if (config == null || !config.enabled) {
            return null;
        }
        int[] iArr = config.includedMethods;
        // When an include list is present it decides on its own, and the exclude list is not
        // consulted.
        if (iArr != null) {
            // Only listed methods are reported.
            int length = iArr.length;
            int i3 = 0;
            while (true) {
                if (i3 >= length) {
                    return null;
                }
                if (iArr[i3] == i2) {
                    break;
                }
                i3++;
            }
        } else {
            // Listed methods are never reported.
            int[] iArr2 = config.excludedMethods;
            if (iArr2 != null) {
                int length2 = iArr2.length;
                for (int i4 = 0; i4 < length2; i4++) {
                    if (iArr2[i4] == i2) {
                        return null;
                    }
                }
            }
        }

        // The connection's call count must also stay under maxCalls. For example, with maxCalls
        // 100, calls are reported while callCount is 0 to 99.
        if (connection.callCount < config.maxCalls) {
            return config;
        }
        return null;
    }

    public ReportOnCompleteListener(ConnectionManager connectionManager,
                                    int i,
                                    ClientKey clientKey,
                                    long startTimeMillis,
                                    long startElapsedRealtime) {
        this.manager = connectionManager;
        this.methodKey = i;
        this.clientKey = clientKey;
        this.startTimeMillis = startTimeMillis;
        this.startElapsedRealtime = startElapsedRealtime;
    }

    @Override
    public final void onComplete(Task task) {
        ConnectionManager connectionManager = this.manager;
        if (!connectionManager.isReportingEnabled()) {
            return;
        }

        TelemetrySettings config = TelemetrySettingsHolder.getInstance().settings;
        // Missing global settings count as enabled, and the defaults below then apply.
        if (config == null || config.telemetryEnabled) {
            ClientKey key = this.clientKey;
            ClientConnection clientConnection = (ClientConnection) connectionManager.connections.get(key);
            // The connection may be gone by the time the task completes, and then nothing is
            // reported.
            if (clientConnection == null) {
                return;
            }
            Object baseClient = clientConnection.client;
            if (!(baseClient instanceof com.google.android.gms.common.internal.a_2)) {
                return;
            }

            com.google.android.gms.common.internal.a_2 baseGmsClientX =
                    (com.google.android.gms.common.internal.a_2) baseClient;
            long j2 = this.startTimeMillis;
            boolean z2 = j2 > 0;

            int i2 = baseGmsClientX.p;
            int i3;
            int i4;
            int i5;
            if (config != null) {
                // Global settings can turn timing off but never on.
                z2 &= config.timingEnabled;
                i3 = config.batchPeriodMillis;
                i5 = config.maxCalls;
                i4 = config.version;

                // A per-client config replaces the timing flag and maxCalls, while batch period
                // and version still come from the global settings.
                if (baseGmsClientX.u != null && !baseGmsClientX.q()) {
                    TelemetryConfig d2 = findRetryConfig(clientConnection, baseGmsClientX, this.methodKey);
                    if (d2 == null) {
                        return;
                    }
                    // The client's flag decides here, replacing the global timing result rather
                    // than combining with it.
                    z2 = d2.timingEnabled && j2 > 0;
                    i5 = d2.maxCalls;
                }
            } else {
                // Defaults without global settings: batch period 5000, version 0, max calls 100.
                i3 = 5000;
                i4 = 0;
                i5 = 100;
            }

            int i7;
            int i8;
            // Success gives status 0 and error 0, and cancellation gives 100 and -1. A
            // StatusException gives its status code plus the outcome's error code, or -1 when
            // there is no outcome. Any other failure gives 101 and -1.
            if (!task.isSuccessful()) {
                if (task.isCanceled()) {
                    i8 = -1;
                    i7 = 100;
                } else {
                    Exception e = task.getException();
                    if (e instanceof StatusException) {
                        Status status = ((StatusException) e).status;
                        int i9 = status.a;
                        ConnectionOutcome outcome = status.d;
                        if (outcome != null) {
                            i8 = outcome.errorCode;
                            i7 = i9;
                        } else {
                            i8 = -1;
                            i7 = i9;
                        }
                    } else {
                        i7 = 101;
                        i8 = -1;
                    }
                }
            } else {
                i7 = 0;
                i8 = 0;
            }

            long j3 = 0L;
            long j5;
            int i10;
            if (z2) {
                j5 = this.startTimeMillis;
                long j6 = this.startElapsedRealtime;
                j3 = System.currentTimeMillis();
                // Duration uses elapsed realtime, so changes to the wall clock do not skew it. For
                // example, a start of 1000 and a current value of 1250 give 250. The end stamp is
                // wall-clock time now.
                i10 = (int) (SystemClock.elapsedRealtime() - j6);
            } else {
                // Without timing, start and end stay 0 and the duration is -1.
                j5 = 0L;
                i10 = -1;
            }

            int i11 = this.methodKey;
            // Fields in order: method key, status code, error code, start, end, two nulls, the
            // client's p value and the duration.
            MethodInvocationRecord record = new MethodInvocationRecord(i11, i7, i8, j5, j3, null, null, i2, i10);
            FootprintDao message = new FootprintDao(record, i4, i3, i5);
            Handler handler = connectionManager.handler;
            // Posted as message 18, so the record is handled on the handler's thread rather than
            // inside this callback.
            handler.sendMessage(handler.obtainMessage(18, message));
        }
    }
}
