/*
 * Coroutine continuation for the view model's isSessionEmpty, keeping the view model and the last
 * resumed result. On resume it records the result, sets the top bit of stateBits and re-enters
 * isSessionEmpty with itself as the continuation.
 */
package app.notification;

import com.alderex.ui.common.InAppNotificationViewModel;
import app.continuation.e_2;
import app.coroutine.c_2;

public final class LoadNotificationsContinuation extends c_2 {
    public Object result;
    public int stateBits;
    public final InAppNotificationViewModel viewModel;

    public LoadNotificationsContinuation(InAppNotificationViewModel inAppNotificationViewModel, e_2 continuation) {
        super(continuation);
        this.viewModel = inAppNotificationViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        InAppNotificationViewModel viewModel = this.viewModel;
        return viewModel.isSessionEmpty(this);
    }
}
