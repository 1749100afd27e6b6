package app.status.ui;

import app.status.callbacks.StatusCallback;
import com.alderex.ui.status.PublishStatusViewModel;
import continuation.ContinuationHandle;
import core.EmptyResult;
import app.coroutine.AbstractSuspendLambda;
import function.BinaryFunction;
import app.coroutine.utils.PublishStatusKt;
import scope.LaunchScope;

/**
 * Suspend lambda that registers a new StatusCallback on the view model's location client each time
 * it runs.
 */
public final class PublishStatusEffect extends AbstractSuspendLambda implements BinaryFunction {
    public final PublishStatusViewModel model;

    public PublishStatusEffect(PublishStatusViewModel publishStatusViewModel, ContinuationHandle continuation) {
        super(2, continuation);
        this.model = publishStatusViewModel;
    }

    @Override
    public final ContinuationHandle create(Object value, ContinuationHandle continuation) {
        // The scope value is ignored, because the body never uses it.
        return new PublishStatusEffect(this.model, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        PublishStatusEffect publishStatusEffect = (PublishStatusEffect) create((LaunchScope) scope, (ContinuationHandle) continuation);
        EmptyResult unit = EmptyResult.INSTANCE;
        publishStatusEffect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        PublishStatusKt.throwOnFailure(result);
        PublishStatusViewModel publishStatusViewModel = this.model;
        // Every run adds another listener. Running the effect twice leaves two callbacks
        // registered on the same client.
        publishStatusViewModel.locationClient.addListener(new StatusCallback(publishStatusViewModel, 3));
        return EmptyResult.INSTANCE;
    }
}
