package app.profile.ui;

import com.alderex.ui.profile.RealNameAuthViewModel;

import app.continuation.e_2;
import app.coroutine.c_2;

public final class RealNameAuthContinuation extends c_2 {
    public RealNameAuthViewModel L$0;
    public int label;
    public Object result;
    public final RealNameAuthViewModel this$0;

    public RealNameAuthContinuation(RealNameAuthViewModel realNameAuthViewModel, e_2 continuation) {
        super(continuation);
        this.this$0 = realNameAuthViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit in label flags this call as a resumption, so refreshUserInfo continues from
        // the state saved in this frame rather than starting again.
        this.label |= Integer.MIN_VALUE;
        return RealNameAuthViewModel.refreshUserInfo(this.this$0, this);
    }
}
