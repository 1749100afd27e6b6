package app.component;

import app.continuation.SuspendContinuation;
import app.coroutine.AbstractSuspendLambda;

import com.alderex.MainActivity;

import functions.TwoArgFunction;

import lang.UnitValue;

import results.ResultUtils;

/**
 * Suspend lambda of arity two that makes the activity handle its notification intent.
 */
public final class MainActivityCoroutine extends AbstractSuspendLambda implements TwoArgFunction {

    public final MainActivity activity;

    @Override
    public final SuspendContinuation create(Object value, SuspendContinuation completion) {
        // The incoming value is ignored; each call gets a fresh instance bound to the same
        // activity.
        return new MainActivityCoroutine(this.activity, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The body runs straight away with Unit as its result, so nothing here suspends. Unit is
        // returned regardless of what the body does.
        SuspendContinuation create = create(p1, (SuspendContinuation) p2);
        UnitValue unit = UnitValue.INSTANCE;
        ((MainActivityCoroutine) create).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // A failed result is rethrown before the activity is touched.
        ResultUtils.throwOnFailure($result);
        int stable = MainActivity.stable;
        this.activity.handleNotificationIntent();
        return UnitValue.INSTANCE;
    }

    public MainActivityCoroutine(MainActivity activity, SuspendContinuation completion) {
        super(2, completion);
        this.activity = activity;
    }
}
