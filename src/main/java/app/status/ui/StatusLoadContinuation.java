/*
 * Continuation for CommonUtils.refreshStatusDetail: on resume it keeps the result, ORs the sign
 * bit into label, and calls refreshStatusDetail again with null, 0L and itself.
 */
package app.status.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.alderex.ui.status.StatusDetailViewModel;

public final class StatusLoadContinuation extends ContinuationImpl {
    public StatusDetailViewModel viewModel;
    public Object result;
    public int label;

    public StatusLoadContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return CommonUtils.INSTANCE.refreshStatusDetail(null, 0L, this);
    }
}
