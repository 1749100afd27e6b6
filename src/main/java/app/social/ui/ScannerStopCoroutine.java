/*
 * Coroutine body that asks for a runtime permission only while it is not granted, and does nothing
 * once it is. It has no suspension point, so invoke runs it in one pass and returns Unit.
 */
package app.social.ui;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.coroutine.utils.PublishStatusKt;
import com.google.accompanist.permissions.PermissionState;
import com.google.accompanist.permissions.PermissionsUtilKt;

public final class ScannerStopCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {    public final PermissionState scanner;
    public ScannerStopCoroutine(PermissionState actionHolder, Continuation continuation) {
        super(2, continuation);
        this.scanner = actionHolder;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ScannerStopCoroutine(this.scanner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ScannerStopCoroutine coroutine = (ScannerStopCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PublishStatusKt.throwOnFailure(obj);
        // The status is read fresh on each run, so a later run asks again only if the permission
        // is still missing.
        if (!PermissionsUtilKt.isGranted(this.scanner.getStatus())) {
            this.scanner.launchPermissionRequest();
        }
        return Unit.INSTANCE;
    }
}
