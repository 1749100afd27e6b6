/*
 * Coroutine continuation for the view model's resolveConversationIds, carrying the view model, a
 * notifications list and the last resumed result across suspension. On resume it stores that
 * result, sets the top bit of stateBits and calls resolveConversationIds again with itself as the
 * continuation.
 */
package app.notification;

import com.alderex.ui.common.InAppNotificationViewModel;
import app.continuation.e_2;
import app.coroutine.c_2;

import java.util.ArrayList;

public final class FetchNotificationsContinuation extends c_2 {
    public ArrayList notifications;
    public Object result;
    public int stateBits;
    public final InAppNotificationViewModel viewModel;

    public FetchNotificationsContinuation(InAppNotificationViewModel inAppNotificationViewModel, e_2 continuation) {
        super(continuation);
        this.viewModel = inAppNotificationViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        InAppNotificationViewModel inAppNotificationViewModel = this.viewModel;
        return inAppNotificationViewModel.resolveConversationIds(null, this);
    }
}
