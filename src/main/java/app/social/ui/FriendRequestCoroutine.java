/*
 * Coroutine body that starts a FriendRequestViewModel's work. It first updates the UI state, then
 * refreshes the request list without the flag, then starts separate collection of requests,
 * blacklist events and friend events. The body has no suspension point, so it finishes in one
 * pass.
 */
package app.social.ui;

import com.alderex.ui.social.FriendRequestViewModel;

import app.coroutine.utils.PublishStatusKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class FriendRequestCoroutine extends SuspendLambda implements Function2 {    public final FriendRequestViewModel model;
    public FriendRequestCoroutine(FriendRequestViewModel model, Continuation continuation) {
        super(2, continuation);
        this.model = model;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FriendRequestCoroutine(this.model, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Creates a fresh instance for this scope and runs its body straight away. Because the
        // body never suspends, Unit is returned.
        FriendRequestCoroutine coroutine = (FriendRequestCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PublishStatusKt.throwOnFailure(obj);
        MutableStateFlow uiState = this.model.uiState;
        Object obj2;
        // Compare-and-set loop: it reads uiState again and retries until no concurrent writer has
        // changed it between the read and the write, so no update is lost. The copy passes true as
        // its second argument.
        do {
            obj2 = uiState.getValue();
        } while (!uiState.compareAndSet(obj2, FriendRequestUiState.copy$default((FriendRequestUiState) obj2, false, true, false, null, null, 0, false, 0, 0, null, null, null, 8189)));
        this.model.refreshRequests(false);
        // FriendRequestCollector runs as its own launched coroutine, so this body does not wait
        // for it.
        PublishStatusKt.launch(androidx.lifecycle.z0_2.f(this.model), null, 0, new FriendRequestCollector(this.model), 3);
        this.model.observeBlacklistEvents();
        this.model.observeFriendEvents();
        return Unit.INSTANCE;
    }
}
