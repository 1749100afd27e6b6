/*
 * Coroutine body that starts loading share targets for a share-target view model. Each run hands
 * one block to PublishStatusKt.launch along with the view model's own scope, and that block calls
 * loadShareTargets with the captured view model. create copies the view model into a fresh
 * instance, and invoke runs that instance straight away.
 */
package app.status.ui;

import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import com.alderex.ui.status.ShareTargetViewModel;
import kotlin.coroutines.Continuation;
import app.coroutine.AbstractSuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import app.coroutine.utils.PublishStatusKt;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function2;

public final class ShareTargetInitEffect extends AbstractSuspendLambda implements Function2<Object, Object, Object> {
    public final ShareTargetViewModel $viewModel;

    public ShareTargetInitEffect(ShareTargetViewModel shareTargetViewModel, Continuation continuation) {
        super(2, continuation);
        this.$viewModel = shareTargetViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShareTargetInitEffect(this.$viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShareTargetInitEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ShareTargetViewModel shareTargetViewModel = this.$viewModel;
        // Dereferences the view model so that a null one fails here with a NullPointerException
        // before anything is launched.
        shareTargetViewModel.getClass();
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(shareTargetViewModel), null, 0, (scope, continuation) -> ShareTargetLoaderKt.loadShareTargets(shareTargetViewModel, continuation), 3);
        return Unit.INSTANCE;
    }
}
