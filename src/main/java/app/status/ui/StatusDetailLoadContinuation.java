package app.status.ui;

import app.coroutine.utils.FavoriteStatusSync;
import com.alderex.ui.status.StatusDetailViewModel;

public final class StatusDetailLoadContinuation extends nc.c_2 {

    public StatusDetailViewModel viewModel;

    public long statusId;

    public Object result;

    public int label;

    public StatusDetailLoadContinuation(lc.e_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells sync that it is being resumed from this continuation rather than
        // called fresh.
        this.label |= Integer.MIN_VALUE;
        return FavoriteStatusSync.sync(null, 0L, this);
    }
}
