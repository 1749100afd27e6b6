/*
 * One class that serves as several unrelated helpers. Each helper is picked by the kind code a
 * constructor sets and by an Object delegate of the matching type. Every method casts delegate to
 * the type it needs, so calling a method on a holder built for a different kind fails with a
 * ClassCastException. The roles include balancing rope-style byte strings on an ArrayDeque,
 * writing JSON through an encoder builder, logging face-detection events with throttling per event
 * type, creating objects through a no-arg constructor, supplying a Hilt component, resolving
 * values into an Optional, and continuing an install task. toString shows the wrapped Field only
 * for kind 13.
 */
package app.module;

import app.detection.DetectionLogParams;

import app.chat.ChatUtils;

import android.content.ContentProvider;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import app.composables.StringUtils;

import app.cache2.ViewComponentBuilder2;

import app.coroutine.utils.ReflectionAccessor;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.s2_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.ab_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.bb_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.cb_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.db_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.fg;
import com.google.android.gms.internal.mlkit_vision_face_bundled.hg;
import com.google.android.gms.internal.mlkit_vision_face_bundled.ig;
import com.google.android.gms.internal.mlkit_vision_face_bundled.og;
import com.google.android.gms.internal.mlkit_vision_face_bundled.tb_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.ub_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.vb_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.ya_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.za_2;
import com.google.gson.internal.n_2;
import com.google.mlkit.common.internal.MlKitComponentDiscoveryService;
import com.google.mlkit.common.sdkinternal.MLTaskExecutor;
import com.google.mlkit.common.sdkinternal.SharedPrefManager;

import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import app.orderinfo.OrderInfoCardContent;

import app.eventinfo.FaceEventBuilder;
import app.events.EventRecord;
import app.lazy.ValueFactory;
import app.runnables.LoggingRunnable;
import app.support.VersionLookup;
import app.tasks.PendingTask;
import app.tasks.TaskContinuation;

import io.sentry.android.core.z_2;
import io.sentry.transport.r_2;
import io.sentry.v1_2;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.builder.OptionsBuilder;

import app.errors.ApiErrorInfo;

import app.scheduling.TaskTimer;

import json.encoding.JsonEncoderContext;

public final class MultiTypeHolder implements TaskContinuation, n_2, ComponentSupplier, OrderInfoCardContent {
    /**
     * The role tag; only toString branches on it, and the other methods depend on delegate having
     * the right type.
     */
    public int kind;
    /**
     * The per-role state, cast on use: a deque, a detector, an encoder builder, a Field, a
     * Constructor, an AtomicReference, and so on.
     */
    public Object delegate;
    /**
     * Sets only kind and leaves delegate null.
     */
    public MultiTypeHolder(int kind, Object o) {
        this.kind = kind;
    }
    /**
     * Kind 9 wraps the face detector that runDetection reads its timestamp map, version task and
     * context from.
     */
    public MultiTypeHolder(ig detector) {
        kind = 9;
        this.delegate = detector;
    }
    /**
     * Kind 16 starts with a null delegate; get() builds one of these and then assigns its module.
     */
    public MultiTypeHolder(Object ignored) {
        this(16, null);
    }
    /**
     * Kind 22 creates a TaskTimer on the shared TaskRunner using the given unit.
     */
    public MultiTypeHolder(TimeUnit timeUnit) {
        kind = 22;
        ChatUtils.checkNotNull(timeUnit, "timeUnit");
        delegate = new TaskTimer(scheduler.TaskRunner.INSTANCE, timeUnit);
    }
    public MultiTypeHolder(Object obj, int i) {
        this.kind = i;
        delegate = obj;
    }
    /**
     * The int argument is ignored; kind 6 starts with an empty deque, which serves as the stack
     * for addByteString.
     */
    public MultiTypeHolder(int i) {
        kind = 6;
        delegate = new ArrayDeque();
    }
    /**
     * Kinds 19, 21, 22 and 23 each create their own delegate; any other value is rewritten to kind
     * 18 with a z_2 delegate, which is the type verifyGrantPermissions expects.
     */
    public MultiTypeHolder(int i, int extra) {
        this.kind = i;
        switch (i) {
            case 19:
                delegate = new io.sentry.util.d_2(new ValueFactory(18));
                return;
            case 21:
                delegate = new r_2();
                return;
            case 22:
                ChatUtils.checkNotNull(TimeUnit.MINUTES, "timeUnit");
                delegate = new TaskTimer(scheduler.TaskRunner.INSTANCE, TimeUnit.MINUTES);
                return;
            case 23:
                delegate = new LinkedHashSet();
                return;
            default:
                kind = 18;
                delegate = new z_2(v1_2.a);
                return;
        }
    }
    public MultiTypeHolder(TaskTimer timer) {
        kind = 22;
        this.delegate = timer;
    }
    /**
     * Kind 13 wraps a Field, which must not be null, and toString prints it.
     */
    public MultiTypeHolder(Field field) {
        kind = 13;
        Objects.requireNonNull(field);
        this.delegate = field;
    }
    /**
     * The argument is ignored; this builds the same kind-21 delegate as the int constructor does.
     */
    public MultiTypeHolder(StringUtils composables) {
        kind = 21;
        delegate = new r_2();
    }

    public MultiTypeHolder(Context context) {
        kind = 8;
        // Both required builder properties are always set here, so the error branch is never taken.
        byte setFlags = (byte) ((byte) 1 | 2);
        if (setFlags == 3) {
            // Firelog options for the optional face module; the delegate becomes a nested kind-9
            // holder around a new detector.
            fg firelogOptions = new fg("optional-module-face", true, 1);
            this.delegate = new MultiTypeHolder(new ig(context, new SharedPrefManager(context), new hg(context, firelogOptions)));
            return;
        }
        StringBuilder builder = new StringBuilder();
        if ((setFlags & 1) == 0) {
            builder.append(" enableFirelog");
        }
        if ((setFlags & 2) == 0) {
            builder.append(" firelogEventType");
        }
        throw new IllegalStateException("Missing required properties:".concat(builder.toString()));
    }

    /**
     * Kind 11 stores the discovery service class itself as the delegate.
     */
    public MultiTypeHolder() {
        this(MlKitComponentDiscoveryService.class, 11);
    }
    /**
     * The delegate must be an OrderInfoCardContent; a null result from it becomes
     * Optional.empty().
     */
    @Override
    public final Object resolve(Object obj) {
        ApiErrorInfo apiErrorInfo = (ApiErrorInfo) obj;
        return Optional.ofNullable(((OrderInfoCardContent) this.delegate).resolve(apiErrorInfo));
    }
    /**
     * The cast fails unless delegate is a z_2. On API 28 and below, only a caller whose package
     * equals the provider's own package passes; on newer APIs this method performs no check.
     */
    public final void verifyGrantPermissions(ContentProvider provider) {
        ((z_2) delegate).getClass();
        if (Build.VERSION.SDK_INT <= 28) {
            String callingPackage = provider.getCallingPackage();
            String authority = provider.getContext().getPackageName();
            if (callingPackage == null || !callingPackage.equals(authority)) {
                throw new SecurityException("Provider does not allow for granting of Uri permissions");
            }
        }
    }
    /**
     * An IOException from writeJson is swallowed, and whatever text was written before it is
     * returned.
     */
    public final String toJson(Object obj) {
        StringWriter stringWriter = new StringWriter();
        try {
            writeJson(obj, stringWriter);
        } catch (IOException e) {
        }
        return stringWriter.toString();
    }
    /**
     * The delegate must be a JsonDataEncoderBuilder; each call builds a new encoder context from
     * its encoders and null policy, then flushes the writer after encoding.
     */
    public final void writeJson(Object obj, Writer writer) throws IOException {
        json.encoding.JsonDataEncoderBuilder jsonDataEncoderBuilder = (json.encoding.JsonDataEncoderBuilder) this.delegate;
        JsonEncoderContext jsonEncoderContext = new JsonEncoderContext(writer, jsonDataEncoderBuilder.objectEncoders, jsonDataEncoderBuilder.valueEncoders, jsonDataEncoderBuilder.fallbackEncoder, jsonDataEncoderBuilder.ignoreNullValues);
        jsonEncoderContext.encodeValue(obj);
        jsonEncoderContext.ensureActive();
        jsonEncoderContext.writer.flush();
    }
    /**
     * Converts the module's int settings into face detector options, where 2 selects the full mode
     * or ACCURATE and any other value selects none or FAST. It then logs one event through the
     * kind-9 detector, throttled per event type.
     */
    public final void runDetection(og optionalModuleApi, vb_2 type, ub_2 galleryRoutes) {
        OptionsBuilder optionsBuilder = new OptionsBuilder(9, 0);
        int i = 1;
        if (optionalModuleApi.c == 2) {
            optionsBuilder.classificationMode = za_2.ALL_CLASSIFICATIONS;
        } else {
            optionsBuilder.classificationMode = za_2.NO_CLASSIFICATIONS;
        }
        if (optionalModuleApi.b == 2) {
            optionsBuilder.landmarkMode = bb_2.ALL_LANDMARKS;
        } else {
            optionsBuilder.landmarkMode = bb_2.NO_LANDMARKS;
        }
        if (optionalModuleApi.d == 2) {
            optionsBuilder.contourMode = ab_2.ALL_CONTOURS;
        } else {
            optionsBuilder.contourMode = ab_2.NO_CONTOURS;
        }
        if (optionalModuleApi.a == 2) {
            optionsBuilder.performanceMode = cb_2.ACCURATE;
        } else {
            optionsBuilder.performanceMode = cb_2.FAST;
        }
        optionsBuilder.minFaceSize = optionalModuleApi.f;
        optionsBuilder.tracking = optionalModuleApi.e;
        db_2 faceDetectorOptions = new db_2(optionsBuilder);
        // The event flag is 1 only for the detector-create event and 0 for every other type.
        if (type == vb_2.OPTIONAL_MODULE_FACE_DETECTION_CREATE) {
        } else {
            i = 0;
        }
        DetectionLogParams options = new DetectionLogParams(tb_2.TYPE_THICK, faceDetectorOptions, galleryRoutes, i);
        ig detector = (ig) this.delegate;
        HashMap map = detector.i;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        Long lastCallTimestamp = (Long) map.get(type);
        // Log at most once every 30 seconds per event type.
        if (lastCallTimestamp == null || elapsedRealtime - lastCallTimestamp.longValue() > TimeUnit.SECONDS.toMillis(30L)) {
            // The timestamp is stored before logging. For example, with the last entry at 10,000
            // ms, a call at 35,000 ms is skipped (25,000 is not above 30,000), while a call at
            // 40,001 ms logs.
            map.put(type, Long.valueOf(elapsedRealtime));
            tb_2 detectorType = (tb_2) options.detectorType;
            db_2 detectorOptions = (db_2) options.detectorOptions;
            ub_2 status = (ub_2) options.status;
            int eventFlag = options.eventFlag;
            ViewComponentBuilder2 eventBuilder = new ViewComponentBuilder2(7);
            eventBuilder.type = detectorType;
            FaceEventBuilder infoBuilder = new FaceEventBuilder();
            infoBuilder.options = detectorOptions;
            infoBuilder.status = status;
            eventBuilder.details = new ya_2(infoBuilder);
            EventRecord detection = new EventRecord(eventBuilder, eventFlag);
            PendingTask localTask = detector.e;
            // Uses the version task's result if it has succeeded, and otherwise looks up the
            // version from the detector's context.
            String version = localTask.isSuccessful() ?  (String) localTask.getResult() : VersionLookup.INSTANCE.getVersion(detector.g);
            // The event is sent on the ML Kit worker thread, so this method does not block on
            // logging.
            MLTaskExecutor.workerThreadExecutor().execute(new LoggingRunnable(detector, detection, type, version, 10, 0));
        }
    }
    /**
     * Pushes a byte string onto the deque stack, merging short pieces so that rope depth stays
     * bounded. Leaves, where s() is true, are merged or pushed; a rope is split and its two
     * children are added in order; any other type throws.
     */
    public final void addByteString(com.google.android.gms.internal.mlkit_vision_barcode_bundled.q0_2 byteString) {
        if (byteString.s()) {
            int length = byteString.p();
            int[] minLengths = s2_2.h;
            int binarySearch = Arrays.binarySearch(minLengths, length);
            if (binarySearch < 0) {
                // A miss returns -(insertionPoint+1), and this turns it into the index of the
                // largest entry that is not above the length: -4 gives insertion point 3, so index
                // 2.
                binarySearch = (-(binarySearch + 1)) - 1;
            }
            int nextThreshold = s2_2.F(binarySearch + 1);
            // Merging happens only when the top of the stack is shorter than the next threshold;
            // otherwise the leaf is simply pushed.
            if (!((ArrayDeque) this.delegate).isEmpty() && (((com.google.android.gms.internal.mlkit_vision_barcode_bundled.q0_2) ((ArrayDeque) this.delegate).peek()).p() < nextThreshold)) {
                int threshold = s2_2.F(binarySearch);
                com.google.android.gms.internal.mlkit_vision_barcode_bundled.q0_2 left = (com.google.android.gms.internal.mlkit_vision_barcode_bundled.q0_2) ((ArrayDeque) this.delegate).pop();
                while (!((ArrayDeque) this.delegate).isEmpty() && (((com.google.android.gms.internal.mlkit_vision_barcode_bundled.q0_2) ((ArrayDeque) this.delegate).peek()).p() < threshold)) {
                    // Popped pieces come before left in order, so each is placed on the left to
                    // keep the original byte order.
                    left = new s2_2((com.google.android.gms.internal.mlkit_vision_barcode_bundled.q0_2) ((ArrayDeque) this.delegate).pop(), left);
                }
                s2_2 combined = new s2_2(left, byteString);
                // Keeps absorbing stack entries while the top is shorter than the threshold one
                // level above the combined length's level.
                while (!((ArrayDeque) this.delegate).isEmpty()) {
                    int depth = Arrays.binarySearch(s2_2.h, combined.c);
                    if (depth < 0) {
                        depth = (-(depth + 1)) - 1;
                    }
                    if (((com.google.android.gms.internal.mlkit_vision_barcode_bundled.q0_2) ((ArrayDeque) this.delegate).peek()).p() >= s2_2.F(depth + 1)) {
                        break;
                    }
                    combined = new s2_2((com.google.android.gms.internal.mlkit_vision_barcode_bundled.q0_2) ((ArrayDeque) this.delegate).pop(), combined);
                }
                ((ArrayDeque) this.delegate).push(combined);
                return;
            }
            ((ArrayDeque) this.delegate).push(byteString);
        } else if (byteString instanceof s2_2) {
            s2_2 rope = (s2_2) byteString;
            addByteString(rope.d);
            addByteString(rope.e);
        } else {
            throw new IllegalArgumentException("Has a new type of ByteString been created? Found " + byteString.getClass());
        }
    }
    /**
     * The delegate must be the HiltApplicationBase. A temporary kind-16 holder receives the module
     * but is not returned; only the component built from that module is.
     */
    @Override
    public final Object get() {
        MultiTypeHolder holder = new MultiTypeHolder((Object) null);
        ApplicationContextModule module = new ApplicationContextModule((app.component.HiltApplicationBase) this.delegate);
        holder.delegate = module;
        return new app.component.ApplicationComponent(module);
    }
    /**
     * The delegate must be a Constructor; it is called with no arguments. A failure inside the
     * constructor is rethrown with its cause unwrapped.
     */
    @Override
    public final Object s() {
        try {
            return ((Constructor) this.delegate).newInstance();
        } catch (InstantiationException e) {
            StringBuilder sb = new StringBuilder("Failed to invoke constructor '");
            sb.append(app.reflect.ReflectionUtils.constructorToString((Constructor) this.delegate));
            sb.append("' with no args");
            throw new RuntimeException(sb.toString(), e);
        } catch (InvocationTargetException e2) {
            StringBuilder sb2 = new StringBuilder("Failed to invoke constructor '");
            sb2.append(app.reflect.ReflectionUtils.constructorToString((Constructor) this.delegate));
            sb2.append("' with no args");
            throw new RuntimeException(sb2.toString(), e2.getCause());
        } catch (IllegalAccessException e3) {
            ReflectionAccessor accessor = app.reflect.ReflectionUtils.accessor;
            StringBuilder sb3 = new StringBuilder("Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.");
            throw new RuntimeException(sb3.toString(), e3);
        }
    }
    /**
     * The delegate must be an AtomicReference. A stored install response gives a successful task,
     * and an empty reference gives a task that fails with a StatusException.
     */
    @Override
    public final PendingTask then(Object obj) {
        Void ignored = (Void) obj;
        AtomicReference atomicReference = (AtomicReference) this.delegate;
        return (atomicReference.get() != null) ? app.taskutil.TaskResults.ofResult((app.moduleinstall.InstallResponse) atomicReference.get()) : app.taskutil.TaskResults.ofException(new app.tracking.StatusException(Status.e));
    }
    /**
     * Only kind 13 has its own text, which is the wrapped Field's toString; every other kind uses
     * Object's default.
     */
    @Override // java.lang.Object
    public final String toString() {
        switch (this.kind) {
            case 13:
                return ((Field) this.delegate).toString();
            default:
                return super.toString();
        }
    }
}
