/*
 * Reacts to one ScreenEvent by running the onSubmit callback, opening the SMS dialog through
 * Compose state, or showing a toast. invoke builds a new instance through create, which stores the
 * event in result, and then runs invokeSuspend on it, so each event gets its own instance. Events
 * of any other type return Unit with no effect.
 */
package app.profile.ui;

import android.content.Context;
import android.widget.Toast;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.coroutine.AbstractSuspendLambda;
import app.coroutine.utils.PublishStatusKt;

public final class RealNameAuthEffectCollector extends AbstractSuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState<String> $errorMessage$delegate;
    public final Function0 $onSubmit;
    public final Context $context;
    public final MutableState<Boolean> $isSubmitting$delegate;
    public final MutableState<Boolean> $showSmsDialog$delegate;
    public Object result;

    /**
     * The three MutableState arguments go, in order, to isSubmitting, errorMessage and
     * showSmsDialog. create passes its fields back in that same order, so changing the order on
     * one side only would swap the states.
     */
    public RealNameAuthEffectCollector(Function0 function0, Context context, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, Continuation continuation) {
        super(2, continuation);
        this.$onSubmit = function0;
        this.$context = context;
        this.$isSubmitting$delegate = mutableState;
        this.$errorMessage$delegate = mutableState2;
        this.$showSmsDialog$delegate = mutableState3;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        RealNameAuthEffectCollector realNameAuthEffectCollector = new RealNameAuthEffectCollector(this.$onSubmit, this.$context, this.$isSubmitting$delegate, this.$errorMessage$delegate, this.$showSmsDialog$delegate, continuation);
        realNameAuthEffectCollector.result = value;
        return realNameAuthEffectCollector;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // The value is cast to ScreenEvent, so a value of any other type throws
        // ClassCastException here.
        return ((RealNameAuthEffectCollector) create((ScreenEvent) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure carried in obj is rethrown before any event is handled.
        PublishStatusKt.throwOnFailure(obj);
        Object qrcodeUiState = this.result;
        if (qrcodeUiState instanceof NavigateToLogin) {
            this.$onSubmit.invoke();
        } else if (qrcodeUiState instanceof ShowDeleteAccountSmsDialog) {
            // isSubmitting is cleared and the error text emptied before showSmsDialog turns true,
            // so the dialog opens with no submission in progress and no leftover error.
            MutableState<Boolean> mutableState = this.$isSubmitting$delegate;
            Boolean boolValueOf = Boolean.FALSE;
            mutableState.setValue(boolValueOf);
            this.$errorMessage$delegate.setValue("");
            this.$showSmsDialog$delegate.setValue(Boolean.TRUE);
        } else if (qrcodeUiState instanceof ShowToast) {
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.$context, ((ShowToast) qrcodeUiState).message, 0).show();
        }
        return Unit.INSTANCE;
    }
}
