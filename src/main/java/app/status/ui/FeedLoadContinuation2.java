package app.status.ui;

import com.alderex.ui.status.FeedViewModel;

public final class FeedLoadContinuation2 extends nc.c_2 {

    public FeedViewModel viewModel;

    public String text;

    public Object result;

    public int label;

    public final FeedViewModel target;

    public FeedLoadContinuation2(FeedViewModel feedViewModel, lc.e_2 continuation) {
        super(continuation);
        this.target = feedViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this as a resumption, so emitVipPrompt continues from its
        // saved label instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return FeedViewModel.emitVipPrompt(this.target, null, this);
    }
}
