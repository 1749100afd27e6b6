/*
 * Continuation for the suspend state machine of FeedViewModel.showVipPrompt. The fields keep saved
 * locals and the resume label. invokeSuspend stores the result, sets the sign bit of label and
 * calls showVipPrompt again with this object.
 */
package app.status.ui;

import com.alderex.ui.status.FeedViewModel;

public final class FeedLoadContinuation2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public FeedViewModel viewModel;

    public String text;

    public Object result;

    public int label;

    public final FeedViewModel target;

    public FeedLoadContinuation2(FeedViewModel feedViewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.target = feedViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.target.showVipPrompt(null, this);
    }
}
