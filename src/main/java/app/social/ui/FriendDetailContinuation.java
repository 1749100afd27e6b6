/*
 * Suspension state for FriendDetailViewModel.resolveStatusMessage. It keeps the resumed result,
 * the label and a friendId slot, and on resume it calls that method again with itself.
 */
package app.social.ui;

import com.alderex.ui.social.FriendDetailViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FriendDetailContinuation extends ContinuationImpl {    public final FriendDetailViewModel model;
    public String friendId;
    public Object result;
    public int label;
    public FriendDetailContinuation(FriendDetailViewModel model, Continuation continuation) {
        super(continuation);
        this.model = model;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this call as a resumption, so it is not treated as a fresh
        // call.
        this.label |= Integer.MIN_VALUE;
        return FriendDetailViewModel.resolveStatusMessage(this.model, 0L, null, this);
    }
}
