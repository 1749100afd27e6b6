/*
 * Suspend lambda that, each time it runs, has a PublishStatusViewModel ask its locationClient for
 * a location, handing over a StatusCallback bound to the same view model. It ignores the scope and
 * returns Unit at once without suspending, so any location result is handled by that callback, not
 * by this lambda.
 */
package app.status.ui;

import app.status.callbacks.StatusCallback;
import com.alderex.ui.status.PublishStatusViewModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.coroutine.AbstractSuspendLambda;
import kotlin.jvm.functions.Function2;
import app.coroutine.utils.PublishStatusKt;
import kotlinx.coroutines.CoroutineScope;

public final class PublishStatusEffect extends AbstractSuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Shared with every copy that create makes, so all runs use the same view model's location
     * client.
     */
    public final PublishStatusViewModel model;

    public PublishStatusEffect(PublishStatusViewModel publishStatusViewModel, Continuation continuation) {
        super(2, continuation);
        this.model = publishStatusViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Only the view model is carried over; the scope argument is unused.
        return new PublishStatusEffect(this.model, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        PublishStatusEffect publishStatusEffect = (PublishStatusEffect) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        publishStatusEffect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        PublishStatusKt.throwOnFailure(result);
        PublishStatusViewModel publishStatusViewModel = this.model;
        // Every run asks the client for a location again, with a new callback.
        publishStatusViewModel.locationClient.requestLocation(new StatusCallback(publishStatusViewModel, 3));
        return Unit.INSTANCE;
    }
}
