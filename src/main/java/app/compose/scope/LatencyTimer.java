/*
 * Collects latency samples in microseconds and keeps a running count, sum, minimum and maximum for
 * the current window. A caller either brackets work with start() and close(), passes a start time
 * to stop(), or hands a duration straight to record(); all three paths end in record. Every 50th
 * sample triggers StatsReporter.report(), and the window is cleared after 500 samples or when the
 * previous sample is at least one second old.
 */
package app.compose.scope;

import android.os.SystemClock;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Locale;

public class LatencyTimer implements Closeable {
    public static final HashMap timers = new HashMap();
    public int count;
    public long lastTime;
    public final String name;
    public double sum;
    public long startTime = 0;
    /**
     * Minimum and maximum start at the int extremes, so the first recorded duration replaces both.
     */
    public long minValue = 2147483647L;
    public long maxValue = -2147483648L;

    public LatencyTimer(String name) {
        this.name = name;
    }

    @Override
    public void close() {
        // A startTime of 0 means start() has not run since the last window reset, because every
        // reset in record also clears it.
        long start = this.startTime;
        if (start == 0) {
            throw new IllegalStateException("Did you forget to call start()?");
        }
        stop(start);
    }

    public void record(long durationUs) {
        // Nanoseconds divided by 1000 give microseconds, so the one-second gap below is 1,000,000.
        long nowUs = SystemClock.elapsedRealtimeNanos() / 1000;
        long previous = this.lastTime;
        // Begin a fresh window when the previous sample is at least a second old.
        if (previous != 0 && nowUs - previous >= 1000000) {
            this.count = 0;
            this.sum = 0.0d;
            this.startTime = 0;
            this.minValue = 2147483647L;
            this.maxValue = -2147483648L;
        }
        this.lastTime = nowUs;
        this.count++;
        this.sum += durationUs;
        this.minValue = Math.min(this.minValue, durationUs);
        this.maxValue = Math.max(this.maxValue, durationUs);
        if (this.count % 50 == 0) {
            String.format(Locale.US, "[%s] cur=%dus, counts=%d, min=%dus, max=%dus, avg=%dus", this.name, Long.valueOf(durationUs), Integer.valueOf(this.count), Long.valueOf(this.minValue), Long.valueOf(this.maxValue), Integer.valueOf((int) (this.sum / this.count)));
            StatsReporter.report();
        }
        // At count 500 the 50-sample check above has already fired, so the report covers the full
        // window before it is cleared.
        if (this.count % 500 == 0) {
            this.count = 0;
            this.sum = 0.0d;
            this.startTime = 0;
            this.minValue = 2147483647L;
            this.maxValue = -2147483648L;
        }
    }

    public void start() {
        this.startTime = SystemClock.elapsedRealtimeNanos() / 1000;
    }

    public void stop(long startUs) {
        record((SystemClock.elapsedRealtimeNanos() / 1000) - startUs);
    }
}
