/*
 * Coroutine body that raises a shared flag when a permission is still missing. It checks that the
 * Accompanist permission is neither granted nor permanently denied, and that the nearby UI state
 * records a request was already made. If all three hold, it sets flagState to true. create copies
 * the three captured values into a fresh instance, and invoke runs it once with Unit.
 */
package app.status.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.coroutines.Continuation;
import app.compose.scope.PermissionUtils;
import app.coroutine.AbstractSuspendLambda;
import app.coroutine.utils.PublishStatusKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import com.google.accompanist.permissions.PermissionState;
import com.google.accompanist.permissions.PermissionsUtilKt;

public final class UpdateFlagContinuation extends AbstractSuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The permission whose status is checked each time the body runs.
     */
    public final PermissionState statusSource;
    public final State state;
    public final MutableState flagState;

    public UpdateFlagContinuation(PermissionState actionHolder, State state, MutableState flagState, Continuation continuation) {
        super(2, continuation);
        this.statusSource = actionHolder;
        this.state = state;
        this.flagState = flagState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new UpdateFlagContinuation(this.statusSource, this.state, this.flagState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        UpdateFlagContinuation updateFlagContinuation = (UpdateFlagContinuation) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        updateFlagContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PublishStatusKt.throwOnFailure(obj);
        PermissionState permissionState = (PermissionState) this.statusSource;
        // All three conditions must hold: for example, a denied permission that can still be asked
        // for, after one request, sets the flag; a granted or permanently denied permission leaves
        // the flag as it is.
        if (!PermissionsUtilKt.isGranted(permissionState.getStatus())  && !PermissionUtils.isPermanentlyDenied(permissionState.getStatus()) && ((NearbyUiState) this.state.getValue()).getPermissionRequested()) {
            // This body only ever sets the flag to true and never clears it.
            this.flagState.setValue(Boolean.TRUE);
        }
        return Unit.INSTANCE;
    }
}
