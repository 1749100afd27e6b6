package app.profile.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DelegatingContinuation extends ContinuationImpl {
    public SnackbarCollector L$0;
    public int label;
    public Object result;
    public final SnackbarCollector this$0;

    public DelegatingContinuation(SnackbarCollector snackbarCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = snackbarCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit in label marks this call as a resumption, so emit continues from
        // this frame instead of starting anew.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
