/*
 * Holds the decoration screen's state in one MutableStateFlow, which starts with an empty list, a
 * new UserDecoration and DataSource.NETWORK. The constructor starts four coroutines on
 * viewModelScope, each given this instance, and reload starts LoadDecorationsCoroutine on request.
 * applyErrorState turns a server error code into a state change, clearError drops the message and
 * setProgress stores a progress value. Every write in this class goes through a
 * read-then-compareAndSet loop, so concurrent coroutines don't overwrite each other's changes.
 */
package com.alderex.ui.decoration;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.cache2.CacheMetaDao;
import app.cache2.ProfileCacheDao;

import com.alderex.data.remote.ApiService;
import com.alderex.data.remote.model.UserDecoration;

import app.coroutine.utils.PublishStatusKt;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import db.VipRepository;

import app.composables2.CollectFirstFlow;
import app.composables2.CollectSecondFlow;
import app.composables2.DecorationCollector;
import app.composables2.DecorationUiState;
import app.composables2.FetchVipBenefits;
import app.composables2.LoadDecorationsCoroutine;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import kotlin.collections.EmptyList;

import app.source.DataSource;

import app.storage.TokenEventBus;

@HiltViewModel
public final class DecorationViewModel extends ViewModel {
    public final ApiService apiService;
    public final ProfileCacheDao decorationCacheDao;
    public final CacheMetaDao cacheMetaDao;
    public final VipRepository vipRepository;
    public final TokenEventBus sessionManager;

    public final MutableStateFlow<DecorationUiState> _uiState;
    public final StateFlow<DecorationUiState> uiState;

    @Inject
    public DecorationViewModel(ApiService apiService,
                               ProfileCacheDao decorationCacheDao,
                               CacheMetaDao cacheMetaDao,
                               VipRepository vipRepository,
                               TokenEventBus sessionManager) {

        this.apiService = apiService;
        this.decorationCacheDao = decorationCacheDao;
        this.cacheMetaDao = cacheMetaDao;
        this.vipRepository = vipRepository;
        this.sessionManager = sessionManager;

        this._uiState = StateFlowKt.MutableStateFlow(new DecorationUiState(
                EmptyList.INSTANCE,
                new UserDecoration(),
                false, false,
                null,
                false, false,
                DataSource.NETWORK,
                0, 0
        ));
        this.uiState = FlowKt.asStateFlow(this._uiState);

        // The four launches run independently; starting them one after another fixes only their
        // start order, not which one finishes or writes to the state first.
        PublishStatusKt.launch(
                ViewModelKt.getViewModelScope(this),
                null,
                0,
                new FetchVipBenefits(this, null),
                3);

        PublishStatusKt.launch(
                ViewModelKt.getViewModelScope(this),
                null,
                0,
                new CollectFirstFlow(this, null),
                3);

        PublishStatusKt.launch(
                ViewModelKt.getViewModelScope(this),
                null,
                0,
                new CollectSecondFlow(this, null),
                3);

        PublishStatusKt.launch(
                ViewModelKt.getViewModelScope(this),
                null,
                0,
                new DecorationCollector(this, null),
                3);
    }

    // Maps a server error code to the matching UI state.
    public static final void applyErrorState(DecorationViewModel decorationViewModel, int code, String message) {
        MutableStateFlow mutableStateFlow = decorationViewModel._uiState;
        // Three codes get fixed handling and any other code falls to default. message is read only
        // in default, so applyErrorState(vm, 7103, "x") shows the fixed removed-template text,
        // never "x".
        switch (code) {
            // 7101 puts a fixed "template does not exist" text in the message slot, and 7103 puts
            // a fixed "template taken down" text in the same slot.
            case 7101:
                // while(true) with a break on success is the same retry as the do-while loops: a
                // failed compareAndSet means another writer changed the state, so the loop
                // re-reads and rebuilds the copy from the new value.
                while (true) {
                    Object currentState = mutableStateFlow.getValue();
                    DecorationUiState uiState = (DecorationUiState) currentState;
                    DecorationUiState newState = DecorationUiState.copy(
                            uiState,
                            null, null,
                            false, false,
                            "该模板不存在",
                            false, false,
                            null,
                            0, 0,
                            999
                    );
                    if (mutableStateFlow.compareAndSet(currentState, newState)) break;
                }
                break;

            // 7102 sets no message; instead it passes true in the first boolean after the message,
            // the same slot setProgress sets to true.
            case 7102:
                while (true) {
                    Object currentState = mutableStateFlow.getValue();
                    DecorationUiState uiState = (DecorationUiState) currentState;
                    DecorationUiState newState = DecorationUiState.copy(
                            uiState,
                            null, null,
                            false, false,
                            null,
                            true, false,
                            null,
                            0, 0,
                            983
                    );
                    if (mutableStateFlow.compareAndSet(currentState, newState)) break;
                }
                break;

            case 7103:
                while (true) {
                    Object currentState = mutableStateFlow.getValue();
                    DecorationUiState uiState = (DecorationUiState) currentState;
                    DecorationUiState newState = DecorationUiState.copy(
                            uiState,
                            null, null,
                            false, false,
                            "该模板已下架",
                            false, false,
                            null,
                            0, 0,
                            999
                    );
                    if (mutableStateFlow.compareAndSet(currentState, newState)) break;
                }
                break;

            // Any other code, such as 0 or 7104, shows the caller's message as given.
            default:
                while (true) {
                    Object currentState2 = mutableStateFlow.getValue();
                    DecorationUiState oldState = (DecorationUiState) currentState2;
                    DecorationUiState updatedState = DecorationUiState.copy(
                            oldState,
                            null, null,
                            false, false,
                            message,
                            false, false,
                            null,
                            0, 0,
                            999
                    );
                    if (mutableStateFlow.compareAndSet(currentState2, updatedState)) break;
                }
                break;
        }
    }
    /**
     * Sets the message back to null and keeps the other fields, re-reading the state on each
     * failed compare-and-set.
     */
    public final void clearError() {
        MutableStateFlow mutableStateFlow;
        Object current;
        do {
            mutableStateFlow = this._uiState;
        } while (!mutableStateFlow.compareAndSet(current = mutableStateFlow.getValue(), DecorationUiState.copy((DecorationUiState) current, null, null, false, false, null, false, false, null, 0, 0, 1007)));
    }

    /**
     * Each call starts a new LoadDecorationsCoroutine without keeping or cancelling the previous
     * one, so two quick calls run two loads at once.
     */
    public final void reload() {
        PublishStatusKt.launch(
                ViewModelKt.getViewModelScope(this),
                null,
                0,
                new LoadDecorationsCoroutine(this, null),
                3);
    }

    /**
     * value goes into the last int slot unchanged, with no range check here. The same copy sets
     * the first boolean after the message to true, so one compareAndSet publishes both together.
     */
    public final void setProgress(int value) {
        MutableStateFlow mutableStateFlow;
        Object current;
        do {
            mutableStateFlow = this._uiState;
        } while (!mutableStateFlow.compareAndSet(current = mutableStateFlow.getValue(), DecorationUiState.copy((DecorationUiState) current, null, null, false, false, null, true, false, null, 0, value, 479)));
    }
}
