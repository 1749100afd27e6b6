/*
 * Sends a telemetry event unless one was recorded within the last 30 minutes, timed on the
 * elapsed-realtime clock. The constructor builds a client with named logging options.
 * logEventIfDue checks the stored timestamp, wraps a single InvocationRecord in a TelemetryBatch,
 * sends it, and attaches a TaskCallback given this logger and the send time.
 */
package app.proto2;

import android.content.Context;
import android.os.SystemClock;

import app.telemetry.TelemetryClient;
import app.tracking.ComponentHolder;
import callbacks.TaskCallback;
import config.LoggingOptionsBuilder;
import logging.InvocationRecord;
import logging.LoggingOptions;
import logging.TelemetryBatch;
import tasks.PendingTask;
import tasks.TaskExecutors;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class ThrottledEventLogger {

  public final TelemetryClient client;

  /**
   * -1 means no event has been recorded yet, so a call that sees -1 always sends.
   */
  public final AtomicLong lastLogTimestamp = new AtomicLong(-1);

  public ThrottledEventLogger(Context context) {
    LoggingOptions options = LoggingOptions.DEFAULT;
    LoggingOptionsBuilder builder = new LoggingOptionsBuilder();
    builder.name = "mlkit:vision";
    LoggingOptions options2 = builder.build();
    client = new TelemetryClient(context, TelemetryClient.API, options2, ComponentHolder.DEFAULT_INSTANCE);
  }

  public synchronized void logEventIfDue(int i, int j, long detectedFeatures, long modelVersion) {
    // elapsedRealtime is monotonic since boot, so changes to the wall clock cannot shift the
    // window.
    long elapsedMillis = SystemClock.elapsedRealtime();

    // E.g. with the last timestamp at 1,000,000 ms, a call at 2,800,000 (exactly 30 minutes later)
    // is still skipped because the test uses <=, while one at 2,800,001 sends.
    if (lastLogTimestamp.get() != -1
        && elapsedMillis - lastLogTimestamp.get() <= TimeUnit.MINUTES.toMillis(30L)) {
      // An event was logged within the last 30 minutes, so this one is skipped
      return;
    }

    // The record carries the two int arguments, detectedFeatures and modelVersion, with the
    // remaining slots given fixed values.
    InvocationRecord event = new InvocationRecord(i, j, 0, detectedFeatures, modelVersion, null, null, 0, -1);
    TelemetryBatch request = new TelemetryBatch(0, Arrays.asList(event));

    PendingTask sendRequestTask = client.sendRequest(request);
    TaskCallback listener = new TaskCallback(this, elapsedMillis, 5);
    sendRequestTask.getClass();
    // The callback gets this logger and this call's timestamp and runs on the default task
    // executor once the send task finishes.
    sendRequestTask.addListener(TaskExecutors.DEFAULT, listener);
  }

}
