/*
 * Coroutine body that starts loading the next page of party invitations when two observed Compose
 * State values allow it. invoke builds a fresh copy through create with the same view model and
 * states, then runs invokeSuspend. invokeSuspend only reads state and, if needed, launches the
 * page load in the view model's scope without waiting for it.
 */
package app.party.ui;

import androidx.compose.runtime.State;
import androidx.lifecycle.ViewModelKt;
import app.coroutine.AbstractSuspendLambda;
import app.coroutine.utils.PublishStatusKt;
import com.alderex.ui.party.PartyInvitationViewModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class InvitationAutoLoadLambda extends AbstractSuspendLambda implements Function2<Object, Object, Object> {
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
        // Goes on only when isSubmitting holds true and the observed invitation state shows no
        // load in progress and more pages; for example, hasMore false stops it here.
        if (((Boolean) this.isSubmitting.getValue()).booleanValue() && !((PartyInvitationUiState) this.invitationState.getValue()).isLoadingMore() && ((PartyInvitationUiState) this.invitationState.getValue()).getHasMore()) {
            PartyInvitationUiState current = (PartyInvitationUiState) this.viewModel.getUiState().getValue();
            // Re-checks against the view model's current uiState value, so a load starts only when
            // that live state, not just the observed snapshot, is idle and has more pages; the
            // page loader is given this live state.
            if (!current.isLoadingMore() && current.getHasMore()) {
                PartyInvitationViewModel viewModel = this.viewModel;
                PublishStatusKt.launch(ViewModelKt.getViewModelScope(viewModel), null, 0, (scope, c) -> new PartyInvitationPageLoader(viewModel, current).load(c), 3);
            }
        }
        return Unit.INSTANCE;
    }
}
