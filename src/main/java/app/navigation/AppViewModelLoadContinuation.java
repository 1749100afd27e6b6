/*
 * Holds the suspended state of AppViewModel.checkBackendReachable. When resumed, it stores the
 * result and calls that method again with itself.
 */
package app.navigation;

import com.alderex.ui.navigation.AppViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AppViewModelLoadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AppViewModel viewModel;

    public AppViewModelLoadContinuation(AppViewModel appViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = appViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the call as a resumption, so the method continues from its
        // saved label instead of starting a new call.
        this.label |= Integer.MIN_VALUE;
        return AppViewModel.checkBackendReachable(this.viewModel, this);
    }
}
