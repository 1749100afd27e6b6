/*
 * Suspension state for SnackbarEventCollector.handleEvent. On resume it stores the result, sets
 * the sign bit of label to mark a resumption, and calls handleEvent again with a null event and
 * itself.
 */
package app.social.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OwnerContinuation extends ContinuationImpl {    public SnackbarEventCollector owner;
    public Object result;
    public int label;
    /**
     * The collector whose handleEvent is re-entered. It is fixed at construction, apart from the
     * mutable owner slot.
     */
    public final SnackbarEventCollector viewModel;

    public OwnerContinuation(SnackbarEventCollector snackbarEventCollector, Continuation continuation) {
        super(continuation);
        this.viewModel = snackbarEventCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.handleEvent(null, this);
    }
}
