/*
 * Suspend block that, when launched in a coroutine scope, turns the loading flag of a
 * ConversationListViewModel off and completes without suspending.
 */
package app.chat2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.coroutine.AbstractSuspendLambda;
import app.coroutine.utils.PublishStatusKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import com.alderex.ui.im.ConversationListViewModel;

public final class ConversationRefreshSuspend extends AbstractSuspendLambda implements Function2<Object, Object, Object> {
    public final ConversationListViewModel model;

    public ConversationRefreshSuspend(ConversationListViewModel conversationListViewModel, Continuation continuation) {
        super(2, continuation);
        this.model = conversationListViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Builds a fresh block for the same view model, so each launch gets its own state.
        return new ConversationRefreshSuspend(this.model, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is cast but not otherwise used; the block runs immediately with Unit
        // as its input.
        return ((ConversationRefreshSuspend) create((CoroutineScope) obj, (Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows any failure carried by the resumed value before touching the view model, so
        // setLoading(false) runs only on a normal start.
        PublishStatusKt.throwOnFailure(obj);
        this.model.setLoading(false);
        return Unit.INSTANCE;
    }
}
