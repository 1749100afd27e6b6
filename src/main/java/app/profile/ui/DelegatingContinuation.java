package app.profile.ui;

import app.continuation.e_2;
import app.coroutine.c_2;

public final class DelegatingContinuation extends c_2 {
    public SnackbarCollector L$0;
    public int label;
    public Object result;
    public final SnackbarCollector this$0;

    public DelegatingContinuation(SnackbarCollector snackbarCollector, e_2 continuation) {
        super(continuation);
        this.this$0 = snackbarCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit in label marks this call as a resumption, so handleState continues from
        // this frame instead of starting anew.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.handleState(null, this);
    }
}
