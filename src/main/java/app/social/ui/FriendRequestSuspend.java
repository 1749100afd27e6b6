package app.social.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.alderex.ui.social.FriendRequestViewModel;

/**
 * Holds the resume data for the suspending loadNotificationsFromCache call.
 */
public final class FriendRequestSuspend extends ContinuationImpl {
    public FriendRequestViewModel viewModel;
    public Object result;
    public int continuationState;
    public final FriendRequestViewModel model;

    public FriendRequestSuspend(FriendRequestViewModel friendRequestViewModel, Continuation continuation) {
        super(continuation);
        this.model = friendRequestViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit flags this as a resumed call, so loadNotificationsFromCache continues from
        // its saved state instead of starting over.
        this.continuationState |= Integer.MIN_VALUE;
        return this.model.loadNotificationsFromCache(this);
    }
}
