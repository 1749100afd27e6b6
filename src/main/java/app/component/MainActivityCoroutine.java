/*
 * Suspend lambda body that calls handleNotificationIntent on the captured MainActivity and
 * completes with Unit without ever suspending. create copies the lambda with a new continuation,
 * and invoke runs that copy's body at once.
 */
package app.component;

import kotlin.coroutines.Continuation;
import app.coroutine.AbstractSuspendLambda;

import com.alderex.MainActivity;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.ResultKt;

public final class MainActivityCoroutine extends AbstractSuspendLambda implements Function2<Object, Object, Object> {

    public final MainActivity activity;

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new MainActivityCoroutine(this.activity, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // A fresh instance carries the given continuation; its body runs immediately, and Unit is
        // returned whatever the body does.
        Continuation create = create(p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        ((MainActivityCoroutine) create).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // Rethrows when the resumed value holds a failure, before the activity is touched.
        ResultKt.throwOnFailure($result);
        int stable = MainActivity.$stable;
        this.activity.handleNotificationIntent();
        return Unit.INSTANCE;
    }

    public MainActivityCoroutine(MainActivity activity, Continuation completion) {
        // Arity 2 matches the Function2 interface.
        super(2, completion);
        this.activity = activity;
    }
}
