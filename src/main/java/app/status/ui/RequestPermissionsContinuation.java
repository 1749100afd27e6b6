/*
 * Coroutine body that starts the location access flow for the publish screen. It passes its
 * captured context, view model, activity result launcher, permission names and state holder to
 * PublishStatusKt.requestLocationAccess. The constructor only stores these values. create copies
 * them into an instance bound to a new continuation, and invoke runs invokeSuspend once with Unit,
 * so the request starts as soon as the coroutine is started.
 */
package app.status.ui;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlin.coroutines.Continuation;
import app.coroutine.AbstractSuspendLambda;
import app.coroutine.utils.PublishStatusKt;
import androidx.activity.compose.ManagedActivityResultLauncher;

import com.alderex.ui.status.PublishStatusViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class RequestPermissionsContinuation extends AbstractSuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final PublishStatusViewModel viewModel;
    public final ManagedActivityResultLauncher launcher;
    /**
     * The same array reference is handed to every instance create makes, so changing its contents
     * affects each of them.
     */
    public final String[] permissions;
    public final MutableState permissionState;

    public RequestPermissionsContinuation(Context context, PublishStatusViewModel publishStatusViewModel, ManagedActivityResultLauncher actionCallback, String[] permissions, MutableState permissionState, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.viewModel = publishStatusViewModel;
        this.launcher = actionCallback;
        this.permissions = permissions;
        this.permissionState = permissionState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RequestPermissionsContinuation(this.context, this.viewModel, this.launcher, this.permissions, this.permissionState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        RequestPermissionsContinuation requestPermissionsContinuation = (RequestPermissionsContinuation) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        requestPermissionsContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PublishStatusKt.throwOnFailure(obj);
        // All five captured values go through unchanged; this body adds no checks of its own
        // before the request.
        PublishStatusKt.requestLocationAccess(this.context, this.viewModel, this.launcher, this.permissions, this.permissionState);
        return Unit.INSTANCE;
    }
}
