/*
 * Coroutine body that launches MarkAllRequestsReadAction in the view model's viewModelScope and
 * returns Unit straight away. Because of this, the marking runs as a separate job that is
 * cancelled along with the view model, and this body does not wait for it. invoke creates a fresh
 * instance for each call and always returns Unit, whatever the body produces.
 */
package app.social.ui;

import androidx.lifecycle.ViewModelKt;
import app.base.Unit;
import app.continuation.Continuation;
import app.coroutine.AbstractSuspendLambda;
import app.coroutine.utils.PublishStatusKt;
import app.functions.Function2;
import app.scope.CoroutineScope;
import com.alderex.ui.social.FriendRequestViewModel;

public final class FriendRequestLoader2 extends AbstractSuspendLambda implements Function2 {
    public final FriendRequestViewModel viewModel;

    public FriendRequestLoader2(FriendRequestViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FriendRequestLoader2(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FriendRequestLoader2 create = (FriendRequestLoader2) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PublishStatusKt.throwOnFailure(obj);
        FriendRequestViewModel viewModel = this.viewModel;
        // Dereferencing viewModel here throws NullPointerException before anything is launched if
        // viewModel is null.
        viewModel.getClass();
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(viewModel), null, 0, new MarkAllRequestsReadAction(viewModel, null), 3);
        return Unit.INSTANCE;
    }
}
