/*
 * Runs a one-shot coroutine body that calls onTrigger at most once, and only when visibleState
 * holds true, shouldShow is true and skipWhenPending is false. create copies the captured flags,
 * callback and state into a new instance tied to the given continuation, and invoke creates that
 * instance and runs invokeSuspend with Unit. Nothing in the body suspends.
 */
package myparty;

import androidx.compose.runtime.State;

import app.coroutine.utils.PublishStatusKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class HideEffect extends SuspendLambda implements Function2<Object, Object, Object> {
	public final Function0 onTrigger;
    public final State visibleState;
	public final boolean shouldShow;
	public final boolean skipWhenPending;

	public HideEffect(boolean shouldShow, boolean skipWhenPending, Function0 function0, State state, Continuation continuation) {
		super(2, continuation);
		this.shouldShow = shouldShow;
		this.skipWhenPending = skipWhenPending;
		this.onTrigger = function0;
        this.visibleState = state;
	}

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		return new HideEffect(this.shouldShow, this.skipWhenPending, this.onTrigger, this.visibleState, continuation);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((HideEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		PublishStatusKt.throwOnFailure(obj);
		// With state true, shouldShow true and skipWhenPending false the callback runs; flip any
		// one of them and it does not. A null or non-Boolean state value fails at the cast or
		// unboxing.
		if (((Boolean) this.visibleState.getValue()).booleanValue() && this.shouldShow && !this.skipWhenPending) {
			this.onTrigger.invoke();
		}
		return Unit.INSTANCE;
	}
}
