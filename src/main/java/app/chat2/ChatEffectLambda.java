/*
 * Suspend lambda that carries everything the location-permission check needs and, when run, hands
 * all of it to ChatUtils.checkLocationPermission in one call. It captures the context, permission
 * list, location helper, callback, PoiSearcher, coroutine scope, conversation id and ten
 * MutableState holders at construction. create clones them onto a new continuation, and invoke
 * runs that clone's invokeSuspend at once. Nothing is read or changed here; the state holders are
 * the same objects the builder of the lambda passed in.
 */
package app.chat2;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import app.flow.ActionCallback;
import app.chat.ChatUtils;
import app.continuation.Continuation;
import core.Unit;
import app.coroutine.AbstractSuspendLambda;
import functions.Function2;
import app.cache.LocationHelper;
import app.cache.PoiSearcher;
import scope.CoroutineScope;
import app.coroutine.utils.PublishStatusKt;

public final class ChatEffectLambda extends AbstractSuspendLambda implements Function2 {
    public final Context context;
    public final CoroutineScope coroutineScope;
    public final String[] permissions;
    /**
     * The field names do not follow the parameter names: navController holds the ActionCallback
     * and onResult holds the PoiSearcher, each assigned by position in the constructor.
     */
    public final LocationHelper launcher;
    public final ActionCallback navController;
    public final PoiSearcher onResult;
    public final MutableState pendingAction;
    public final String conversationId;
    public final MutableState isCompleted;
    public final MutableState isDenied;
    public final MutableState showRationale;
    public final MutableState isReady;
    public final MutableState isChecking;
    public final MutableState isGranted;
    public final MutableState isDialogVisible;
    public final MutableState isRequesting;
    public final MutableState dialogMessage;

    /**
     * The ten MutableState parameters share one type, so swapping two of them here, in create or
     * in the checkLocationPermission call still compiles but wires the wrong state. All three
     * argument lists must keep this same order.
     */
    public ChatEffectLambda(Context context, ActionCallback actionCallback, String[] permissions, LocationHelper launcher, MutableState isRequesting, MutableState isGranted, MutableState showRationale, MutableState isDenied, MutableState isChecking, MutableState isReady, CoroutineScope coroutineScope, String conversationId, MutableState pendingAction, MutableState isDialogVisible, MutableState dialogMessage, PoiSearcher poiSearcher, MutableState isCompleted, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.navController = actionCallback;
        this.permissions = permissions;
        this.launcher = launcher;
        this.isRequesting = isRequesting;
        this.isGranted = isGranted;
        this.showRationale = showRationale;
        this.isDenied = isDenied;
        this.isChecking = isChecking;
        this.isReady = isReady;
        this.coroutineScope = coroutineScope;
        this.conversationId = conversationId;
        this.pendingAction = pendingAction;
        this.isDialogVisible = isDialogVisible;
        this.dialogMessage = dialogMessage;
        this.onResult = poiSearcher;
        this.isCompleted = isCompleted;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Must pass the fields in exactly the constructor's parameter order; only the continuation
        // is new.
        return new ChatEffectLambda(this.context, this.navController, this.permissions, this.launcher, this.isRequesting, this.isGranted, this.showRationale, this.isDenied, this.isChecking, this.isReady, this.coroutineScope, this.conversationId, this.pendingAction, this.isDialogVisible, this.dialogMessage, this.onResult, this.isCompleted, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ChatEffectLambda chatEffectLambda = (ChatEffectLambda) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        chatEffectLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PublishStatusKt.throwOnFailure(obj);
        // Arguments go in the same order as the constructor takes them; whatever the call returns
        // is dropped and Unit is returned.
        ChatUtils.checkLocationPermission(this.context, this.navController, this.permissions, this.launcher, this.isRequesting, this.isGranted, this.showRationale, this.isDenied, this.isChecking, this.isReady, this.coroutineScope, this.conversationId, this.pendingAction, this.isDialogVisible, this.dialogMessage, this.onResult, this.isCompleted);
        return Unit.INSTANCE;
    }
}
