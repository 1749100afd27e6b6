package app.profile.ui;

import android.content.Context;
import android.widget.Toast;

import androidx.compose.runtime.MutableState;

import hc.o_2;
import app.coroutine.utils.i1_2;
import app.coroutine.i_2;
import uc.a_2;

/**
 * Handles one-off screen events: navigating to login, opening the SMS dialog for account deletion,
 * and showing toasts. Any other event type falls through with no effect.
 */
public final class RealNameAuthEffectCollector extends i_2 implements uc.e_2 {
    public final MutableState<String> $errorMessage$delegate;
    public final a_2 $onSubmit;
    public final Context $context;
    public final MutableState<Boolean> $isSubmitting$delegate;
    public final MutableState<Boolean> $showSmsDialog$delegate;
    public Object result;

    public RealNameAuthEffectCollector(a_2 function0, Context context, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, lc.e_2 continuation) {
        super(2, continuation);
        this.$onSubmit = function0;
        this.$context = context;
        this.$isSubmitting$delegate = mutableState;
        this.$errorMessage$delegate = mutableState2;
        this.$showSmsDialog$delegate = mutableState3;
    }

    @Override
    public final lc.e_2 create(Object value, lc.e_2 continuation) {
        RealNameAuthEffectCollector realNameAuthEffectCollector = new RealNameAuthEffectCollector(this.$onSubmit, this.$context, this.$isSubmitting$delegate, this.$errorMessage$delegate, this.$showSmsDialog$delegate, continuation);
        // The event is kept on the new instance so invokeSuspend can read it.
        realNameAuthEffectCollector.result = value;
        return realNameAuthEffectCollector;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // The value is cast to QrcodeUiState, so a value of any other type throws
        // ClassCastException here.
        return ((RealNameAuthEffectCollector) create((QrcodeUiState) value, (lc.e_2) continuation)).invokeSuspend(o_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        i1_2.n(obj);
        Object qrcodeUiState = this.result;
        if (qrcodeUiState instanceof NavigateToLogin) {
            this.$onSubmit.invoke();
        } else if (qrcodeUiState instanceof ShowDeleteAccountSmsDialog) {
            // Submitting is switched off and the old error message cleared before the dialog
            // opens, so the dialog starts without a spinner or a stale error.
            MutableState<Boolean> mutableState = this.$isSubmitting$delegate;
            Boolean boolValueOf = Boolean.FALSE;
            mutableState.setValue(boolValueOf);
            this.$errorMessage$delegate.setValue("");
            this.$showSmsDialog$delegate.setValue(Boolean.TRUE);
        } else if (qrcodeUiState instanceof ShowToast) {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.$context, ((ShowToast) qrcodeUiState).message, 0).show();
        }
        return o_2.a;
    }
}
