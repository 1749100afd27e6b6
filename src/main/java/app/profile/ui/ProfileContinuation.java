package app.profile.ui;

// Suspension state of SnackbarEventCollector3.emit
public final class ProfileContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final SnackbarEventCollector3 allNull;
    public SnackbarEventCollector3 savedCollector;
    public int label;
    public Object result;

    public ProfileContinuation(SnackbarEventCollector3 snackbarEventCollector3, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.allNull = snackbarEventCollector3;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this as a resumed call. emit then receives
        // this state object as its continuation.
        this.label |= Integer.MIN_VALUE;
        return this.allNull.emit(null, this);
    }
}
