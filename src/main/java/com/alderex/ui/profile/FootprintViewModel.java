/*
 * Backs the footprint screen. One FootprintUiState flow holds the loading flag, the footprint
 * list, the stats, an int field and hasMore. The constructor requests a refreshed first page and
 * launches FootprintStatsLoader and the job returned by fetchFootprints, each given this view
 * model. loadFootprints decides whether a page load may start and hands the fetch to
 * FootprintPageLoader.
 */
package com.alderex.ui.profile;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.alderex.data.remote.model.FootprintStatsResponse;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import db.UserRepository;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import app.coroutine.utils.PublishStatusKt;

import kotlin.collections.CollectionsKt;

import app.storage.TokenEventBus;

import app.profile.ui.FootprintCollectJobKt;
import app.profile.ui.FootprintPageLoader;
import app.profile.ui.FootprintStatsLoader;
import app.profile.ui.FootprintUiState;

@StabilityInferred(parameters = 0)
@HiltViewModel
public final class FootprintViewModel extends ViewModel {
    public final UserRepository userRepository;
    public final TokenEventBus sessionManager;

    /**
     * This is the same value that onSessionEvent writes back on logout: an empty list, zero stats,
     * hasMore true and not loading, so change both together.
     */
    public final MutableStateFlow<FootprintUiState> mutableUiState = StateFlowKt.MutableStateFlow(new FootprintUiState(false, CollectionsKt.emptyList(), new FootprintStatsResponse(0, 0, 0), 0, true, false, null));
    public final StateFlow<FootprintUiState> uiState = FlowKt.asStateFlow(mutableUiState);

    @Inject
    public FootprintViewModel(UserRepository userRepository, TokenEventBus sessionManager) {
        this.userRepository = userRepository;
        this.sessionManager = sessionManager;

        loadFootprints(true);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new FootprintStatsLoader(this), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, FootprintCollectJobKt.fetchFootprints(this), 3);
    }

    public final void loadFootprints(boolean refresh) {
        FootprintUiState value = mutableUiState.getValue();
        // A load already running always blocks a new one, and refresh only lifts the hasMore
        // limit. For example, with hasMore false and no load running, loadFootprints(false) does
        // nothing, while loadFootprints(true) starts a load.
        if (value.isLoading) {
            return;
        }
        if (!refresh && !value.hasMore) {
            return;
        }
        // FootprintPageLoader receives refresh along with the snapshot that passed these checks.
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new FootprintPageLoader(refresh, value, this), 3);
    }

    /** A session event from sessionManager: after logging out, the footprints of the old account are dropped. */
    public final void onSessionEvent(Object event) {
        if (event instanceof TokenEventBus.Event.LoggedOut) {
            mutableUiState.setValue(new FootprintUiState(false, CollectionsKt.emptyList(), new FootprintStatsResponse(0, 0, 0), 0, true, false, null));
        }
    }
}
