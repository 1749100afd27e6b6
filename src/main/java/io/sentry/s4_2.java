/*
 * Ends a SentryTracer when the timer fires. Type 0 finishes with the tracer's status, or OK if
 * none is set, and clears flag `k`. Any other type finishes with the status or DEADLINE_EXCEEDED,
 * passing whether `r.h` is set, and clears flag `l`.
 */
package io.sentry;

import java.util.TimerTask;

public final class s4_2 extends TimerTask {
  public final int a;
  public final SentryTracer b;

  public s4_2(SentryTracer target, int type) {
    this.a = type;
    this.b = target;
  }

  @Override
  public final void run() {
    switch (this.a) {
      case 0: {
        final SpanStatus oldStatus = b.getStatus();
        b.t(oldStatus != null ? oldStatus : SpanStatus.OK, null);
        b.k.set(false);

        return;
      }

      default: {
        final SpanStatus oldStatus = b.getStatus();
        b.c(oldStatus != null ? oldStatus : SpanStatus.DEADLINE_EXCEEDED, b.r.h != null, null);
        b.l.set(false);

        return;
      }
    }
  }
}
