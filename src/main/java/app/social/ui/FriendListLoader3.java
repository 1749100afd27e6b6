/*
 * Coroutine block keyed by a page number that, for any page above zero, launches a
 * FriendListSearchReset on the FriendListViewModel. Page zero or a negative page leaves everything
 * untouched. create copies the page and view model onto a new continuation, and invoke runs that
 * copy with Unit and returns Unit.
 */
package app.social.ui;

import androidx.lifecycle.z0_2;
import app.continuation.Continuation;
import app.core.Unit;
import app.coroutine.AbstractSuspendLambda;
import app.coroutine.scope.CoroutineScope;
import app.coroutine.utils.PublishStatusKt;
import app.function.Function2;
import com.alderex.ui.social.FriendListViewModel;

public final class FriendListLoader3 extends AbstractSuspendLambda implements Function2 {
    public final int page;
    public final FriendListViewModel viewModel;

    public FriendListLoader3(int i, FriendListViewModel friendListViewModel, Continuation continuation) {
        super(2, continuation);
        this.page = i;
        this.viewModel = friendListViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FriendListLoader3(this.page, this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FriendListLoader3 friendListLoader3 = (FriendListLoader3) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        friendListLoader3.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PublishStatusKt.throwOnFailure(obj);
        if (this.page > 0) {
            FriendListViewModel friendListViewModel = this.viewModel;
            friendListViewModel.getClass();
            // The coroutine runs in the scope returned by z0_2.f for the view model, and
            // FriendListSearchReset gets a null continuation argument.
            PublishStatusKt.launch(z0_2.f(friendListViewModel), null, 0, new FriendListSearchReset(friendListViewModel, null), 3);
        }
        return Unit.INSTANCE;
    }
}
