/*
 * Backs the profile-viewer screen with a ProfileViewerUiState flow and an event flow. The
 * constructor starts the first loadProfileViewers run, then launches LoadVipBenefitsContinuation,
 * ProfileStateObserver and ProfileViewerCollectJob, each handed this view model.
 * loadProfileViewers, also reached through refreshViewers, launches ProfileViewerLoadCoroutine
 * unless isLoading is already true. resetFilters changes only the last state flag, through a
 * compare-and-set loop.
 */
package com.alderex.ui.profile;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import db.InvitationRepository;
import db.UserRepository;
import db.VipRepository;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlowKt;

import app.coroutine.utils.PublishStatusKt;

import kotlin.collections.CollectionsKt;

import app.storage.TokenEventBus;

import app.profile.ui.LoadVipBenefitsContinuation;
import app.profile.ui.ProfileStateObserver;
import app.profile.ui.ProfileViewerCollectJob;
import app.profile.ui.ProfileViewerLoadCoroutine;
import app.profile.ui.ProfileViewerUiState;

@StabilityInferred(parameters = 0)
@HiltViewModel
public final class ProfileViewerViewModel extends ViewModel {
    public final UserRepository userRepository;
    public final InvitationRepository invitationRepository;
    public final VipRepository vipRepository;
    public final TokenEventBus sessionManager;

    /**
     * Starts not loading, with no viewers, isEmpty false, no error, VIP level and view window 0,
     * and the last flag false.
     */
    public final MutableStateFlow<ProfileViewerUiState> mutableUiState = StateFlowKt.MutableStateFlow(new ProfileViewerUiState(false, CollectionsKt.emptyList(), false, null, 0, 0, false));
    public final StateFlow<ProfileViewerUiState> uiState = FlowKt.asStateFlow(mutableUiState);

    /**
     * Like the other profile event flows it has no replay and no buffer, so an event emitted while
     * nothing collects is lost.
     */
    public final MutableSharedFlow<Object> mutableEvents = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    public final SharedFlow<Object> events = FlowKt.asSharedFlow(mutableEvents);

    @Inject
    public ProfileViewerViewModel(UserRepository userRepository, InvitationRepository invitationRepository, VipRepository vipRepository, TokenEventBus sessionManager) {
        this.userRepository = userRepository;
        this.invitationRepository = invitationRepository;
        this.vipRepository = vipRepository;
        this.sessionManager = sessionManager;

        // The first load is requested before the three long-lived coroutines are launched, and
        // each of those coroutines gets this view model.
        loadProfileViewers();
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new LoadVipBenefitsContinuation(this), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new ProfileStateObserver(this), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new ProfileViewerCollectJob(this), 3);
    }

    /**
     * Only the last state field goes back to false; the viewers, VIP level and window hours are
     * kept, and no reload is started.
     */
    public final void resetFilters() {
        ProfileViewerUiState value;
        do {
            value = mutableUiState.getValue();
        } while (!mutableUiState.compareAndSet(value, value.copy(value.isLoading, value.viewers, value.isEmpty, value.error, value.currentVipLevel, value.viewWindowHours, false)));
    }

    public final void loadProfileViewers() {
        // The launch is skipped while a load is marked as running, so a call from the constructor
        // and a call from refreshViewers do not stack up.
        if (mutableUiState.getValue().isLoading) {
            return;
        }
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new ProfileViewerLoadCoroutine(this), 3);
    }

    /**
     * The state is left as it is, so the isLoading check in loadProfileViewers still skips a load
     * that is already running.
     */
    public final void refreshViewers() {
        loadProfileViewers();
    }
}
