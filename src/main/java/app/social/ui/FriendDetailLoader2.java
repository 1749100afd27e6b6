package app.social.ui;

import androidx.lifecycle.z0_2;
import app.continuation.Continuation;
import app.core.Unit;
import app.coroutine.AbstractSuspendLambda;
import app.coroutine.scope.CoroutineScope;
import app.coroutine.utils.PublishStatusKt;
import app.function.Function2;
import com.alderex.ui.social.FriendDetailViewModel;

/**
 * Stores the user id on the view model, then starts FriendDetailLoader in a scope obtained from
 * that view model.
 */
public final class FriendDetailLoader2 extends AbstractSuspendLambda implements Function2 {
    public final FriendDetailViewModel viewModel;
    public final long userId;

    public FriendDetailLoader2(FriendDetailViewModel friendDetailViewModel, long j, Continuation continuation) {
        super(2, continuation);
        this.viewModel = friendDetailViewModel;
        this.userId = j;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FriendDetailLoader2(this.viewModel, this.userId, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FriendDetailLoader2 friendDetailLoader2 = (FriendDetailLoader2) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        friendDetailLoader2.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PublishStatusKt.throwOnFailure(obj);
        FriendDetailViewModel friendDetailViewModel = this.viewModel;
        // The id is assigned before the launch, so it is already set when the load starts. The
        // launched job is not tied to this lambda.
        friendDetailViewModel.userId = this.userId;
        PublishStatusKt.launch(z0_2.f(friendDetailViewModel), null, 0, new FriendDetailLoader(friendDetailViewModel, this.userId, null), 3);
        return Unit.INSTANCE;
    }
}
