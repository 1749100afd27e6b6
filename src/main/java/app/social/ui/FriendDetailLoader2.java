/*
 * Coroutine block that opens a friend's detail: it records the user id on the
 * FriendDetailViewModel and then starts the detail load in that view model's scope. create
 * rebuilds the block with the same view model and id on a fresh continuation, and invoke builds
 * such a copy and runs it at once.
 */
package app.social.ui;

import androidx.lifecycle.ViewModelKt;
import app.coroutine.utils.PublishStatusKt;
import com.alderex.ui.social.FriendDetailViewModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FriendDetailLoader2 extends SuspendLambda implements Function2<Object, Object, Object> {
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
        // The value returned by invokeSuspend is discarded; invoke always returns Unit.
        friendDetailLoader2.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PublishStatusKt.throwOnFailure(obj);
        FriendDetailViewModel friendDetailViewModel = this.viewModel;
        // The id is stored before the load is launched, so the view model already holds it when
        // the load coroutine is created.
        friendDetailViewModel.setUserId(this.userId);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(friendDetailViewModel), null, 0, LoadFriendDetailCoroutineKt.LoadFriendDetailCoroutine(friendDetailViewModel, this.userId), 3);
        return Unit.INSTANCE;
    }
}
