package app.party.ui;

import androidx.compose.runtime.State;
import androidx.lifecycle.ViewModelKt;
import app.coroutine.SuspendLambda;
import app.continuation.Continuation;
import app.coroutine.utils.PublishStatusKt;
import com.alderex.ui.party.PartyInvitationViewModel;
import coroutines.CoroutineScope;
import lang.Unit;
import functions.Function2;

/**
 * Coroutine body that starts loading the next invitation page when the conditions below hold.
 */
public final class InvitationAutoLoadLambda extends SuspendLambda implements Function2 {
    public final PartyInvitationViewModel viewModel;
    public final State invitationState;
    public final State isSubmitting;

    public InvitationAutoLoadLambda(PartyInvitationViewModel viewModel, State isSubmitting, State invitationState, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.isSubmitting = isSubmitting;
        this.invitationState = invitationState;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((InvitationAutoLoadLambda) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new InvitationAutoLoadLambda(this.viewModel, this.isSubmitting, this.invitationState, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        PublishStatusKt.throwOnFailure(result);
        // Requires isSubmitting to read true, no page load in progress, and more pages left, all
        // as seen through the Compose State values.
        if (((Boolean) this.isSubmitting.getValue()).booleanValue() && !((PartyInvitationUiState) this.invitationState.getValue()).isLoadingMore && ((PartyInvitationUiState) this.invitationState.getValue()).hasMore) {
            PartyInvitationUiState current = (PartyInvitationUiState) this.viewModel.state.getValue();
            // Checked again on the view model's own state before a load starts, because that state
            // is read separately from the State values.
            if (!current.isLoadingMore && current.hasMore) {
                // Launched in viewModelScope, so the load is tied to the view model's lifetime
                // rather than to this coroutine.
                PublishStatusKt.launch$default(ViewModelKt.getViewModelScope(this.viewModel), null, 0, new PartyInvitationPageLoader(this.viewModel, current, null), 3);
            }
        }
        return Unit.INSTANCE;
    }
}
