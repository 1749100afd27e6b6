/*
 * Holds many unrelated helpers in one class, chosen by the constructor. Each constructor sets the
 * kind tag `a` and puts role-specific objects in `b` and `c`. Each method casts `b` and `c` to the
 * types its role expects, so it only works on an instance built by the matching constructor. The
 * roles include: forwarding media events after remapping their period id through `k()`; a
 * timestamp search over buffered stream bytes; creating camera capture sessions; reading and
 * writing a file through a ".bak" backup; insert-or-update of entities; loading debug-meta
 * properties; and sending a report at most once every 30 minutes.
 */
package io.sentry;

import android.app.Service;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteConstraintException;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.os.Handler;
import android.os.Parcel;
import android.os.SystemClock;
import android.util.Pair;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;

import app.component.ApplicationComponent;
import app.component.ServiceViewComponent;

import app.coroutine.utils.mg;
import app.coroutine.utils.na_2;
import app.coroutine.utils.u9_2;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class s3_2
    implements n3.g0_2,
        j3.q_2,
        t3.i_2,
        q8.b_2,
        o9.e_2,
        w8.k_2,
        com.google.gson.internal.n_2,
        ServiceComponentBuilder,
        io.sentry.internal.debugmeta.IDebugMetaLoader {
  /**
   * Lazily created by `t()` with kind 0. It is volatile so that the double-checked locking in
   * `t()` never hands out a half-built instance.
   */
  public static volatile s3_2 d;

  /**
   * Kind tag. Methods never check it; only `toString()` branches on it, and the constructors use
   * it to record which role the instance was built for.
   */
  public int a;
  public Object b;
  public Object c;

  /**
   * The argument order differs from the constructor below it: here the second argument goes to `c`
   * and the third to `b`.
   */
  public s3_2(int kind, Object secondary, Object primary) {
    this.a = kind;
    this.c = secondary;
    this.b = primary;
  }

  public s3_2(Object primary, Object secondary, int kind) {
    this.a = kind;
    this.b = primary;
    this.c = secondary;
  }

  public s3_2(ApplicationComponent component, int unused) {
    this(component);
  }

  /**
   * Kind 18, used by `z()`. `c` starts at -1, which `z()` reads as "no report sent yet"; `b` is
   * the client built with the "mlkit:vision" option.
   */
  public s3_2(Context context) {
    a = 18;
    c = new AtomicLong(-1);
    x8.n_2 defaultOptions = x8.n_2.c;
    f.a_2 optionsBuilder = new f.a_2();
    optionsBuilder.a = "mlkit:vision";
    x8.n_2 options = optionsBuilder.e();
    b = new z8.c_2(context, z8.c_2.i, options, v8.e_2.b);
  }

  /**
   * Kind 15. `c` is the owner whose simple class name heads `toString()`, and `b` collects the
   * "key=value" strings added by `e()`.
   */
  public s3_2(Object owner) {
    a = 15;
    y6.b_2.i(owner);
    this.c = owner;
    this.b = new ArrayList();
  }

  public s3_2(l.q_2 primary) {
    a = 17;
    c = new y.o_2();
    this.b = primary;
    mg.r();
  }

  /**
   * Kind 22, used by `loadDebugMeta()`. The application context is kept when there is one, and the
   * given context only when `getApplicationContext()` returns null.
   */
  public s3_2(Context context, ILogger logger) {
    a = 22;
    Context applicationContext = context.getApplicationContext();
    b = applicationContext != null ? applicationContext : context;
    c = logger;
  }

  public s3_2(CameraDevice cameraDevice, s.x_2 cameraDeviceCompatImpl) {
    a = 2;
    cameraDevice.getClass();
    b = cameraDevice;
    c = cameraDeviceCompatImpl;
  }

  public s3_2(z.c0_2 primary) {
    a = 1;
    this.b = primary;
    androidx.lifecycle.f0_2 liveData = new androidx.lifecycle.f0_2();
    this.c = liveData;
    liveData.i(new x.e_2(5, null));
  }

  /**
   * Kinds 11 and 12 leave `b` and `c` null. Any other kind, including the singleton's 0, gets two
   * copy-on-write sets, which lets `f()` add to `c` while other threads iterate it.
   */
  public s3_2(int kind) {
    this.a = kind;
    switch (kind) {
      case 11:
        return;

      case 12:
        return;

      default:
        b = new CopyOnWriteArraySet();
        c = new CopyOnWriteArraySet();
        return;
    }
  }

  /**
   * Kind 3. `c` is a copy of the list and `b` is the intersection of every element's `c()` set.
   * Example: element sets {x,y,z}, {y,z} and {z,w} leave {z}. An empty list gives the immutable
   * empty set, and the loop does not run.
   */
  public s3_2(ArrayList list) {
    a = 3;
    ArrayList newList = new ArrayList();
    c = newList;
    newList.addAll(list);
    Set set = list.isEmpty() ? Collections.emptySet() : new HashSet(((u.e_2) list.get(0)).c());
    for (int i = 1; i < list.size(); i++) {
      set.retainAll(((u.e_2) list.get(i)).c());
    }
    b = set;
  }

  /**
   * Kind 10. `x()` inserts through `b` and falls back to `c` when the insert breaks a constraint.
   */
  public s3_2(f5.j_2 aProvider, f5.j_2 bProvider) {
    a = 10;
    b = aProvider;
    c = bProvider;
  }

  /**
   * Kind 6. The backup sits next to the file with ".bak" appended, so "data.json" pairs with
   * "data.json.bak"; `u()` and `v()` use the pair.
   */
  public s3_2(File file) {
    a = 6;
    b = file;
    c = new File(file.getPath() + ".bak");
  }

  public s3_2(a3.d0_2 dVar, int unused) {
    this(dVar);
  }

  public s3_2(x.r_2 dVar) {
    a = 4;
    this.b = dVar;
    this.c = new g3.q_2(6);
  }

  public s3_2(a3.d0_2 dVar) {
    a = 9;
    this.b = dVar;
    this.c = new a3.y_2();
  }

  /**
   * Kind 5, with parallel arrays: index i of `b` goes with fraction i of `c`. `fractionList` must
   * have at least as many items as `indexList`, or `get` throws.
   */
  public s3_2(ArrayList indexList, ArrayList fractionList) {
    a = 5;
    int size = indexList.size();
    b = new int[size];
    c = new float[size];
    for (int i = 0; i < size; i++) {
      ((int[]) b)[i] = ((Integer) indexList.get(i)).intValue();
      ((float[]) c)[i] = ((Float) fractionList.get(i)).floatValue();
    }
  }

  /**
   * Two values spread evenly, at fractions 0 and 1.
   */
  public s3_2(int i0, int i1) {
    a = 5;
    b = new int[]{i0, i1};
    c = new float[]{0.0F, 1.0F};
  }

  /**
   * Three values spread evenly, at fractions 0, 0.5 and 1.
   */
  public s3_2(int i0, int i1, int i2) {
    a = 5;
    b = new int[]{i0, i1, i2};
    c = new float[]{0.0F, 0.5F, 1.0F};
  }

  public s3_2(ApplicationComponent component) {
    a = 20;
    b = component;
  }

  public static s3_2 A() {
    return new s3_2(new l.q_2(4, 0));
  }

  /**
   * Checks a session config before use. A null output list or a null executor throws
   * IllegalArgumentException. An output naming a non-empty physical camera id is only logged and
   * ignored; empty ids are skipped without a log.
   */
  public static void h(CameraDevice cameraDevice, t.t_2 sessionConfig) {
    cameraDevice.getClass();
    sessionConfig.getClass();
    t.s_2 CaptureSession = sessionConfig.a;
    CaptureSession.e().getClass();
    List<t.i_2> commonValue = CaptureSession.g();
    if (commonValue == null) {
      throw new IllegalArgumentException("Invalid output configurations");
    }
    if (CaptureSession.c() == null) {
      throw new IllegalArgumentException("Invalid executor");
    }
    String cameraId = cameraDevice.getId();
    for (t.i_2 outputConfig : commonValue) {
      String physicalId = outputConfig.a.d();
      if (physicalId != null) {
        if (physicalId.isEmpty()) {
          continue;
        }
        na_2.e(
            "CameraDeviceCompat",
            k9.n0_2.m(
                "Camera ",
                cameraId,
                ": Camera doesn't support physicalCameraId ",
                physicalId,
                ". Ignoring."));
      }
    }
  }

  /**
   * Decides whether a constraint failure may fall back to an update. If `cd.n_2.l` matches the
   * message against "unique" (with the true flag), "2067" or "1555", the method returns normally.
   * Any other message, or a null message, is rethrown.
   */
  public static void i(SQLiteConstraintException e) {
    String message = e.getMessage();
    if (message == null) {
      throw e;
    }
    if (cd.n_2.l(message, "unique", true) ||
        cd.n_2.l(message, "2067", false) ||
        cd.n_2.l(message, "1555", false)) {
      return;
    }
    throw e;
  }

  /**
   * Double-checked locking: the unlocked check skips the lock once `d` is set, and the second
   * check inside the lock stops two threads from both creating an instance.
   */
  public static s3_2 t() {
    if (d == null) {
      synchronized (s3_2.class) {
        if (d == null) {
          d = new s3_2(0);
        }
      }
    }
    return d;
  }

  /**
   * Returns the surfaces in the same order as the configs, sized up front to the config count.
   */
  public static ArrayList w(List configs) {
    ArrayList surfaces = new ArrayList(configs.size());
    for (t.i_2 config : (List<t.i_2>) configs) {
      surfaces.add(config.a.e());
    }
    return surfaces;
  }

  @Override
  public final void C(
      final int eventId,
      final n3.c0_2 mediaPeriodId,
      final n3.t_2 loadEventInfo,
      final n3.y_2 mediaLoadData) {
    // Every event forwarder follows this pattern. `k()` remaps the id and period; a null result
    // means the period is not in `b`'s queue, and the event is dropped. Otherwise a task is posted
    // to the dispatcher held in `c`'s field `i`, and the last constructor argument picks which
    // callback the task makes.
    Pair<Integer, n3.c0_2> eventTime = k(eventId, mediaPeriodId);
    if (eventTime != null) {
      a3.k_2 dispatcher = ((g3.c1_2) c).i;
      g3.x0_2 dispatch = new g3.x0_2(this, eventTime, loadEventInfo, mediaLoadData, 1);
      ((a3.c0_2) dispatcher).c(dispatch);
    }
  }

  @Override
  public final void G(
      final int eventId,
      final n3.c0_2 mediaPeriodId) {
    // Same forwarding as above, with variant 3 of `g3.y0_2`.
    Pair<Integer, n3.c0_2> eventTime = k(eventId, mediaPeriodId);
    if (eventTime != null) {
      a3.k_2 dispatcher = ((g3.c1_2) c).i;
      g3.y0_2 dispatch = new g3.y0_2(this, eventTime, 3);
      ((a3.c0_2) dispatcher).c(dispatch);
    }
  }

  @Override
  public final void H(
      final int eventId,
      final n3.c0_2 mediaPeriodId,
      final n3.t_2 loadEventInfo,
      final n3.y_2 mediaLoadData) {
    Pair<Integer, n3.c0_2> eventTime = k(eventId, mediaPeriodId);
    if (eventTime != null) {
      a3.k_2 dispatcher = ((g3.c1_2) c).i;
      g3.x0_2 dispatch = new g3.x0_2(this, eventTime, loadEventInfo, mediaLoadData, 0);
      ((a3.c0_2) dispatcher).c(dispatch);
    }
  }

  // Scans the buffered bytes for pack headers to find the position closest to the target time.
  @Override
  public final t3.h_2 a(t3.r_2 input, long targetTimeUs) throws IOException {
    // Reads at most 20000 bytes from the current position, fewer near the end of input, into
    // scratch buffer `c`. Offsets found in the buffer are turned back into stream positions by
    // adding `inputStartPosition`.
    long inputStartPosition = input.p();
    int bytesToRead = (int) Math.min(20000L, input.getLength() - inputStartPosition);
    ((a3.y_2) c).D(bytesToRead);
    input.n(((a3.y_2) c).a, 0, bytesToRead);
    a3.y_2 scratch = (a3.y_2) c;

    int endOfPacketInStream = -1;
    int startOfPacketInStream = -1;
    // -9223372036854775807L is used here as the "no timestamp yet" marker, and the same value
    // means "no time" in the returned results.
    long lastScrValueInStream = -9223372036854775807L;
    // Slides forward one byte at a time until the four bytes at the read position read as 442;
    // only then is a timestamp parsed.
    while (scratch.a() >= 4) {
      byte[] bytes = scratch.a;
      int posad = scratch.b;
      if (x3.b_2.d(posad, bytes) != 442) {
        scratch.H(1);
        continue;
      }

      scratch.H(4);
      long scrValue = x4.x_2.c(scratch);
      if (scrValue != -9223372036854775807L) {
        long scrTimeUs = ((a3.d0_2) b).b(scrValue);
        // Three cases. If the first timestamp in the window is already past the target, -1 is
        // returned with that time, since the target lies before the window. A later timestamp past
        // the target returns the start of the previous header. A timestamp within 100000 µs below
        // the target returns the current offset. Example: target 5,000,000 and header time
        // 4,950,000 gives 5,050,000 > target, so that offset is returned.
        if (scrTimeUs > targetTimeUs) {
          if (lastScrValueInStream == -9223372036854775807L) {
            return new t3.h_2(-1, scrTimeUs, inputStartPosition);
          } else {
            long ba = inputStartPosition + startOfPacketInStream;
            return new t3.h_2(0, -9223372036854775807L, ba);
          }
        } else if (scrTimeUs + 100000L > targetTimeUs) {
          long ba = inputStartPosition + scratch.b;
          return new t3.h_2(0, -9223372036854775807L, ba);
        } else {
          // A timestamp well below the target is remembered, and scanning goes on for a closer
          // one.
          startOfPacketInStream = scratch.b;
          lastScrValueInStream = scrTimeUs;
        }
      }

      // `c` is the buffer's limit. Moving the position there whenever the rest of a packet is not
      // fully buffered ends the outer loop without throwing.
      int currentPosition = scratch.c;
      skipPacket:
      if (scratch.a() < 10) {
        scratch.G(currentPosition);
      } else {
        scratch.H(9);
        // The low three bits of this byte give the number of stuffing bytes, 0 to 7, that are
        // skipped next.
        int packStuffingLength = scratch.u() & 7;
        if (scratch.a() < packStuffingLength) {
          scratch.G(currentPosition);
        } else {
          scratch.H(packStuffingLength);
          if (scratch.a() < 4) {
            scratch.G(currentPosition);
          } else {
            // When the next four bytes read as 443, a block whose length comes from `A()` is
            // skipped first, but only if it is fully buffered.
            if (x3.b_2.d(scratch.b, scratch.a) == 443) {
              scratch.H(4);
              int systemHeaderLength = scratch.A();
              if (scratch.a() < systemHeaderLength) {
                scratch.G(currentPosition);
                break skipPacket;
              }
              scratch.H(systemHeaderLength);
            }

            while (scratch.a() >= 4) {
              byte[] mticon = scratch.a;
              int pestart = scratch.b;
              int startCodePrefixAndByte = x3.b_2.d(pestart, mticon);
              // Skipping stops at the next 442, at 441, or at any value whose top three bytes are
              // not the prefix 0x000001, which is what `>>> 8 != 1` tests.
              if (startCodePrefixAndByte == 442 || startCodePrefixAndByte == 441 || startCodePrefixAndByte >>> 8 != 1) {
                break;
              }

              scratch.H(4);
              if (scratch.a() < 2) {
                scratch.G(currentPosition);
                break;
              }

              int pesPacketLength = scratch.A();
              // Clamps the jump to the buffer limit, so a length that runs past the buffered bytes
              // ends the scan rather than overrunning.
              int delta = Math.min(scratch.c, scratch.b + pesPacketLength);
              scratch.G(delta);
            }
          }
        }
      }

      // The end of the last packet skipped, used as the resume point in the -2 result.
      endOfPacketInStream = scratch.b;
    }

    // If every timestamp seen was well below the target, -2 returns the last one with the end of
    // the last packet, so the search can go on from there; with no timestamp at all, `t3.h_2.d` is
    // returned.
    return lastScrValueInStream != -9223372036854775807L
        ? new t3.h_2(-2, lastScrValueInStream, inputStartPosition + endOfPacketInStream)
        : t3.h_2.d;
  }

  @Override
  public final void b() {
    // Resets scratch buffer `c` to `a3.f0_2.f` before the next search.
    a3.y_2 valueStack = (a3.y_2) c;
    byte[] array = a3.f0_2.f;
    valueStack.getClass();
    valueStack.E(array.length, array);
  }

  @Override
  public final ServiceComponent build() {
    // `service()` must be called first, or `c` holds no Service for the check.
    u9_2.d((Service) c, Service.class);
    return new ServiceViewComponent();
  }

  @Override
  public final void c(final int eventId, final n3.c0_2 mediaPeriodId) {
    // Forwards with variant 2 of `g3.y0_2`.
    Pair<Integer, n3.c0_2> eventTime = k(eventId, mediaPeriodId);
    if (eventTime != null) {
      a3.k_2 dispatcher = ((g3.c1_2) c).i;
      g3.y0_2 dispatch = new g3.y0_2(this, eventTime, 2);
      ((a3.c0_2) dispatcher).c(dispatch);
    }
  }

  @Override
  public final void d(
      final int eventId,
      final n3.c0_2 mediaPeriodId) {
    // Forwards with variant 0 of `g3.y0_2`.
    Pair<Integer, n3.c0_2> eventTime = k(eventId, mediaPeriodId);
    if (eventTime != null) {
      a3.k_2 dispatcher = ((g3.c1_2) c).i;
      g3.y0_2 dispatch = new g3.y0_2(this, eventTime, 0);
      ((a3.c0_2) dispatcher).c(dispatch);
    }
  }

  /**
   * Adds one entry for kind 15's `toString()`. `String.valueOf` turns null into "null"; for
   * example `e(3, "size")` adds "size=3".
   */
  public final void e(Object value, String key) {
    String pair = b5.d0_2.k(key, "=", String.valueOf(value));
    ((List) b).add(pair);
  }

  /**
   * Needs a kind whose `c` is a Set, such as those built by the int constructor with a default
   * kind.
   */
  public final void f(String sdkName) {
    io.sentry.protocol.SentryPackage sdkPackage = new io.sentry.protocol.SentryPackage(sdkName, "7.19.1");
    ((Set) c).add(sdkPackage);
  }

  @Override
  public final void g(
      final int eventId,
      final n3.c0_2 mediaPeriodId,
      final int event) {
    // Posts `s.g_2` variant 3, which carries the extra `event` int.
    Pair<Integer, n3.c0_2> eventTime = k(eventId, mediaPeriodId);
    if (eventTime != null) {
      a3.k_2 dispatcher = ((g3.c1_2) c).i;
      s.g_2 dispatch = new s.g_2(this, eventTime, event, 3);
      ((a3.c0_2) dispatcher).c(dispatch);
    }
  }

  /**
   * Validates through `h()`, then rejects reprocessing and high-speed configs. It opens the
   * session on the handler held by the compat impl in `c`. A CameraAccessException is rethrown
   * wrapped in `s.f_2`.
   */
  public void j(t.t_2 sessionConfig) throws s.f_2 {
    h((CameraDevice) b, sessionConfig);

    t.s_2 sessionConfig2 = sessionConfig.a;
    if (sessionConfig2.b() != null) {
      throw new IllegalArgumentException("Reprocessing sessions not supported until API 23");
    }
    if (sessionConfig2.d() == 1) {
      throw new IllegalArgumentException(
          "High speed capture sessions not supported until API 23");
    }
    s.m_2 callback =
        new s.m_2(sessionConfig2.c(), sessionConfig2.e());
    ArrayList surfaces = w(sessionConfig2.g());
    s.x_2 that = (s.x_2) c;
    CameraDevice cameraDevice = (CameraDevice) b;
    Handler handler = that.a;

    try {
      cameraDevice.createCaptureSession(surfaces, callback, handler);
      return;
    } catch (CameraAccessException e0) {
      throw new s.f_2(e0);
    }
  }

  /**
   * Remaps an event for the queue in `b`. A non-null period id must match the `d` of some queued
   * period, or null is returned and the caller drops the event. A match gets its id rewritten to
   * the pair (queue `b`, original `a`). A null period id stays null but still gets the offset.
   * Example: queue `d` of 2 turns eventId 3 into 5.
   */
  public final Pair k(int eventId, n3.c0_2 mediaPeriodId) {
    n3.c0_2 newMediaPeriodId = null;
    if (mediaPeriodId != null) {
      g3.b1_2 mediaPeriodQueue = (g3.b1_2) b;
      for (int i = 0; i < mediaPeriodQueue.c.size(); i++) {
        if (((n3.c0_2) mediaPeriodQueue.c.get(i)).d == mediaPeriodId.d) {
          Object periodUid = mediaPeriodQueue.b;
          int unused = g3.h1.k;
          newMediaPeriodId = mediaPeriodId.a(Pair.create(periodUid, mediaPeriodId.a));
          break;
        }
      }
      if (newMediaPeriodId == null) {
        return null;
      }
    }
    return Pair.create(eventId + ((g3.b1_2) b).d, newMediaPeriodId);
  }

  @Override
  public final void l(
      final int eventId,
      final n3.c0_2 mediaPeriodId,
      final n3.t_2 loadEventInfo,
      final n3.y_2 mediaLoadData,
      final IOException error,
      final boolean wasCanceled) {
    // Forwards the load error and the cancel flag through `g3.z0_2` variant 0.
    Pair<Integer, n3.c0_2> eventTime = k(eventId, mediaPeriodId);
    if (eventTime != null) {
      a3.k_2 dispatcher = ((g3.c1_2) c).i;
      g3.z0_2 dispatch = new g3.z0_2(this, eventTime, loadEventInfo, mediaLoadData, error, wasCanceled, 0);
      ((a3.c0_2) dispatcher).c(dispatch);
    }
  }

  @Override
  public final void m(
      final int eventId,
      final n3.c0_2 mediaPeriodId,
      final n3.y_2 mediaLoadData) {
    Pair<Integer, n3.c0_2> eventTime = k(eventId, mediaPeriodId);
    if (eventTime != null) {
      a3.k_2 dispatcher = ((g3.c1_2) c).i;
      r.j_2 dispatch = new r.j_2(this, eventTime, mediaLoadData, 18);
      ((a3.c0_2) dispatcher).c(dispatch);
    }
  }

  @Override
  public final List loadDebugMeta() {
    AssetManager assetManager = ((Context) b).getAssets();
    try (final InputStream debugMetaFileStream =
        new BufferedInputStream(assetManager.open("sentry-debug-meta.properties"))) {
      final Properties properties = new Properties();
      properties.load(debugMetaFileStream);
      return Collections.singletonList(properties);
    } catch (FileNotFoundException e) {
      ((ILogger) c).log(SentryLevel.INFO, e, "%s file was not found.", "sentry-debug-meta.properties");
    } catch (IOException e) {
      ((ILogger) c).log(SentryLevel.ERROR, "Error getting Proguard UUIDs.", e);
    } catch (RuntimeException e) {
      ((ILogger) c).log(
          SentryLevel.ERROR, e, "%s file is malformed.", "sentry-debug-meta.properties");
    }
    return null;
  }

  @Override
  public final void o(final int eventId, final n3.c0_2 mediaPeriodId) {
    // Forwards with variant 1 of `g3.y0_2`.
    Pair<Integer, n3.c0_2> eventTime = k(eventId, mediaPeriodId);
    if (eventTime != null) {
      a3.k_2 dispatcher = ((g3.c1_2) c).i;
      g3.y0_2 dispatch = new g3.y0_2(this, eventTime, 1);
      ((a3.c0_2) dispatcher).c(dispatch);
    }
  }

  @Override
  public final void onComplete(o9.j_2 task) {
    // Runs on any completion, whether success or failure, and removes the task source `b` from the
    // set held by `c`.
    d3.a0_2 taskSet = (d3.a0_2) c;

    taskSet.b.remove((o9.k_2) b);
  }

  @Override
  public final void p(com.google.android.gms.common.internal.a_2 client, Object taskCompletion) {
    b9.k_2 clientCopy = (b9.k_2) client;
    o9.k_2 taskCopy = (o9.k_2) taskCompletion;
    b9.g_2 callback = new b9.g_2(taskCopy, 1);
    g9.a_2 service = (b9.f_2) clientCopy.l();
    b9.a_2 modelCopy = (b9.a_2) c;

    // The parcel is filled in a fixed order: interface token, callback, model from `c`, then a
    // null entry. It is then sent with code 2, so the order must match what the receiving side
    // reads.
    Parcel obtain = Parcel.obtain();
    obtain.writeInterfaceToken(service.d);
    g9.c_2.d(obtain, callback);
    g9.c_2.c(obtain, modelCopy);
    g9.c_2.d(obtain, null);
    service.b(obtain, 2);
  }

  @Override
  public final void q(
      final int eventId, final n3.c0_2 mediaPeriodId, Exception error) {
    Pair<Integer, n3.c0_2> eventTime = k(eventId, mediaPeriodId);
    if (eventTime != null) {
      a3.k_2 dispatcher = ((g3.c1_2) c).i;
      r.j_2 dispatch = new r.j_2(this, eventTime, error, 17);
      ((a3.c0_2) dispatcher).c(dispatch);
    }
  }

  @Override
  public final Object r() {
    o8.f_2 LibraryResources = (o8.f_2) b;
    k8.b_2 LibraryResources2 = (k8.b_2) c;

    p8.j_2 LibraryResources3 = (p8.j_2) LibraryResources.c;
    LibraryResources3.getClass();
    return (Iterable) LibraryResources3.f(new z5.b_2(LibraryResources3, LibraryResources2, 13));
  }

  @Override
  public final Object s() {
    // Never returns a value: it always throws `com.google.gson.m_2` with message `b`.
    throw new com.google.gson.m_2((String) b);
  }

  @Override
  public final ServiceComponentBuilder service(Service service) {
    // Fails fast on a null service. It returns `this` so that `build()` can be chained.
    service.getClass();
    this.c = service;
    return this;
  }

  @Override
  public final String toString() {
    switch (a) {
      case 15:
        // Kind 15 prints the owner's simple name followed by the `e()` entries, for example
        // "Foo{size=3, name=x}". Every other kind uses Object's `toString()`.
        StringBuilder builder = new StringBuilder(100);
        builder.append(c.getClass().getSimpleName());
        builder.append('{');
        int count = ((List) b).size();
        for (int i = 0; i < count; i++) {
          builder.append((String) ((List) b).get(i));
          if (i < count - 1) {
            builder.append(", ");
          }
        }
        builder.append('}');
        return builder.toString();

      default:
        return super.toString();
    }
  }

  public final FileInputStream u() throws FileNotFoundException {
    // An existing backup means the last write did not complete. The backup then replaces the main
    // file before that file is opened.
    if (((File) c).exists()) {
      ((File) b).delete();
      ((File) c).renameTo(((File) b));
    }
    return new FileInputStream(((File) b));
  }

  public final a3.a_2 v() throws IOException {
    // Before a write, the current file is kept as the backup unless one already exists. An
    // existing backup is treated as the last good copy, so the main file is deleted instead. A
    // failed rename is only logged.
    if (((File) b).exists()) {
      if (!((File) c).exists()) {
        if (!((File) b).renameTo(((File) c))) {
          a3.p_2.f("AtomicFile", "Couldn't rename file " + ((File) b) + " to backup file " + ((File) c));
        }
      } else {
        ((File) b).delete();
      }
    }
    a3.a_2 out = null;
    try {
      out = new a3.a_2(((File) b));
    } catch (FileNotFoundException e0) {
      // A missing parent directory is created and the open is tried once more. If `mkdirs()`
      // returns false, including when the directories already exist, IOException is thrown.
      File parent = ((File) b).getParentFile();
      if (parent != null && parent.mkdirs()) {
        try {
          out = new a3.a_2(((File) b));
        } catch (FileNotFoundException e1) {
          throw new IOException("Couldn't create " + ((File) b), e1);
        }
      } else {
        throw new IOException("Couldn't create " + ((File) b), e0);
      }
    }
    return out;
  }

  public final void x(List entities) {
    // Inserts each entity through `b`. When `i()` accepts the constraint failure, the entity is
    // updated through `c` instead. Any other failure propagates, and entities already inserted
    // stay inserted.
    ab.p3_2.p(entities, "entities");
    for (Object element : entities) {
      try {
        ((f5.j_2) b).f(element);
      } catch (SQLiteConstraintException e) {
        i(e);
        ((f5.j_2) c).e(element);
      }
    }
  }

  @Override
  public final void y(
      final int eventId,
      final n3.c0_2 mediaPeriodId,
      final n3.t_2 loadEventInfo,
      final n3.y_2 mediaLoadData) {
    Pair<Integer, n3.c0_2> eventTime = k(eventId, mediaPeriodId);
    if (eventTime != null) {
      a3.k_2 dispatcher = ((g3.c1_2) c).i;
      g3.x0_2 dispatch = new g3.x0_2(this, eventTime, loadEventInfo, mediaLoadData, 2);
      ((a3.c0_2) dispatcher).c(dispatch);
    }
  }

  public final synchronized void z(int network, long requestSize, long responseSize) {
    // Check if it's the first time running or if 30 minutes have passed since the last report
    long currentTime = SystemClock.elapsedRealtime();
    // Example: a last report at 1,000,000 ms and a call at 2,000,000 ms are 1,000,000 ms apart,
    // under 1,800,000, so nothing is sent. Calls inside the window are dropped, not queued.
    if (((AtomicLong) c).get() == -1 || (currentTime - ((AtomicLong) c).get() > TimeUnit.MINUTES.toMillis(30))) {
      // Create request
      x8.m_2 client = (x8.m_2) b;

      x8.l_2 flushRequest = new x8.l_2(0, Arrays.asList(new x8.i_2(25503, network, 0, requestSize, responseSize, null, null, 0, -1)));
      o9.s_2 task = ((z8.c_2) client).c(flushRequest);
      // The success listener is given `currentTime`; failure has no listener here.
      r.a0_2 succeededListener = new r.a0_2(this, currentTime, 6);
      task.getClass();
      task.b(o9.l_2.a, succeededListener);
      return;
    }
  }
}
