package com.alderex.ui.social;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import dagger.hilt.android.lifecycle.HiltViewModel;

import db.SocialRepository;

import social.events.ChangeFlows;

import gd.m1_2;
import gd.t0_2;
import gd.u0_2;
import gd.y0_2;
import gd.z0_2;

import app.coroutine.utils.i1_2;

import ic.y_2;

import javax.inject.Inject;

import socialui.BlacklistUiState;
import app.social.ui.LoadBlacklistAction;

// 黑名单 ViewModel
@HiltViewModel
public final class BlacklistViewModel extends ViewModel {
    public final SocialRepository socialRepository;
    public final ChangeFlows blacklistEventBus;

    public final m1_2 state = z0_2.b(new BlacklistUiState(
        false, false, false, null, y_2.a_5, 1, false, null, null
    ));
    public final u0_2 uiState = new u0_2(state);

    public final y0_2 eventChannel;
    // 事件流
    public final t0_2 events;

    @Inject
    public BlacklistViewModel(SocialRepository socialRepository, ChangeFlows blacklistEventBus) {
        this.socialRepository = socialRepository;
        this.blacklistEventBus = blacklistEventBus;
        this.eventChannel = z0_2.a(0, 0, null, 7);
        this.events = new t0_2(this.eventChannel);
        // Called last in the constructor, after eventChannel and events are assigned, because
        // LoadBlacklistAction receives this and may read them.
        loadBlacklist();
    }

    public final void loadBlacklist() {
        i1_2.j(ViewModelKt.getViewModelScope(this), null, 0, new LoadBlacklistAction(this,
                null), 3);
    }

    /**
     * Each pass rebuilds the copy from a fresh getValue(), and the loop repeats while i(value,
     * current) returns false, so no pass writes a copy built from an older value.
     */
    public final void resetState() {
        m1_2 mutableStateFlow;
        Object value;
        BlacklistUiState current;
        do {
            mutableStateFlow = this.state;
            value = mutableStateFlow.getValue();
            current = (BlacklistUiState) value;
            current = BlacklistUiState.copy(current, false, false, false, null, null, 0, false,
                        null, null, 383);
        } while (!mutableStateFlow.i(value, current));
    }
}
