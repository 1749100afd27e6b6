/*
 * Serves as the resumption frame for RealNameAuthViewModel.refreshUserInfo. On resume it stores
 * the incoming result and sets the top bit of label to mark the call as a continuation. It then
 * calls refreshUserInfo with itself, so the call resumes after its suspension point.
 */
package app.profile.ui;

import com.alderex.ui.profile.RealNameAuthViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RealNameAuthContinuation extends ContinuationImpl {
    public RealNameAuthViewModel L$0;
    public int label;
    public Object result;
    public final RealNameAuthViewModel this$0;

    public RealNameAuthContinuation(RealNameAuthViewModel realNameAuthViewModel, Continuation continuation) {
        super(continuation);
        this.this$0 = realNameAuthViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.refreshUserInfo(this.this$0, this);
    }
}
