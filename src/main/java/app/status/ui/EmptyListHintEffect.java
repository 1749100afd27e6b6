/*
 * Coroutine body that turns a visibility flag on once a watched list holds items. Both states are
 * captured when it is built, and create copies them into a fresh instance for each run. invoke
 * builds that instance and runs invokeSuspend at once. The body never suspends and never sets the
 * flag back to false, so a list that later empties leaves the flag on.
 */
package app.status.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.coroutine.AbstractSuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class EmptyListHintEffect extends AbstractSuspendLambda implements Function2<Object, Object, Object> {
    public final State $listState;
    public final MutableState $visibleState;

    public EmptyListHintEffect(State state, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.$listState = state;
        this.$visibleState = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EmptyListHintEffect(this.$listState, this.$visibleState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((EmptyListHintEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MutableState<Boolean> mutableState;
        // Any failure passed in as the resume value is rethrown before the states are read.
        ResultKt.throwOnFailure(obj);
        // Show the hint once the list has content and it is not visible yet.
        if (!((List) this.$listState.getValue()).isEmpty() && !((Boolean) this.$visibleState.getValue()).booleanValue()) {
            mutableState = this.$visibleState;
            mutableState.setValue(Boolean.TRUE);
        }
        return Unit.INSTANCE;
    }
}
